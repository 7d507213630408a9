/*
 * A RelativeLayout that inflates my_profile_item_level into itself and sets a bold heading.
 * setProfile then fills the inner LinearLayout with one ImageView for each drawable id that
 * UserLevelType lists for the profile's level.
 */
package com.beltezo.android.risk.my;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.model.UserLevelType;

public class V2MyIndexFrgLevelsRow extends RelativeLayout {

	private TextView you_level;
	private LinearLayout you_level_ex;

	public V2MyIndexFrgLevelsRow(Context context) {
		this(context, null);
	}

	public V2MyIndexFrgLevelsRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating into this before init() lets findViewById find the children.
		LayoutInflater.from(getContext()).inflate(R.layout.my_profile_item_level, this);
		init();
	}

	private void init() {
		you_level = (TextView) findViewById(R.id.you_level);
		you_level_ex = (LinearLayout) findViewById(R.id.you_level_ex);
		you_level.setText(Html.fromHtml("<b>您的用户等级:</b>"));
	}

	public void setProfile(ProfileInfo profile) {
		// A null profile leaves the icons already shown.
		if (profile != null) {
			// Clearing first makes repeated calls replace the icons instead of adding to them.
			you_level_ex.removeAllViews();
			UserLevelType levelType = UserLevelType.valueBy(profile.getLevel());
			for (int resid : levelType.res) {
				ImageView imageView = new ImageView(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				         LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The margins are in pixels, so two neighbouring icons sit 20 px apart.
				lp.setMargins(10, 0, 10, 0);				
				imageView.setLayoutParams(lp);
				imageView.setImageResource(resid);
				you_level_ex.addView(imageView);
			}
		}
	}

}
