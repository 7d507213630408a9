/*
 * Index-screen row that holds one full-width ImageView showing drawable ads0.
 */
package com.beltezo.android.risk.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltezo.android.risk.R;

/**
 * Ad banner row of the index screen.
 */
public class V2ItemAdsRow extends LinearLayout {

	public V2ItemAdsRow(Context context) {
		// Chains to the two-argument constructor with null attributes, so both paths build the
		// same single image child.
		this(context, null);
	}

	public V2ItemAdsRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		ImageView ad = new ImageView(context);
		ad.setAdjustViewBounds(true);
		// FIT_XY stretches the image to the view bounds, and adjustViewBounds together with
		// WRAP_CONTENT lets the height follow the drawable.
		ad.setScaleType(ImageView.ScaleType.FIT_XY);
		ad.setImageResource(R.drawable.ads0);
		addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
