/*
 * Button pairing a title with a value, where each text is set together with its colour through
 * setTitle or setValue. It reads no XML attributes, so both texts start as the inflated layout
 * defines them.
 */
package com.beltezo.android.risk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;

/**
 * 我的资产Bttom
 */
public class MyCapitalBtn extends LinearLayout {
	TextView title;
	TextView value;

	public MyCapitalBtn(Context context) {
		this(context, null);
	}

	public MyCapitalBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.my_capital_btn, this);
		this.title = (TextView) findViewById(R.id.title);
		this.value = (TextView) findViewById(R.id.value);
	}

	/**
	 * color is a colour value, not a resource id, because it goes straight to setTextColor.
	 */
	public void setTitle(int color, String text) {
		title.setTextColor(color);
		this.title.setText(text);
	}

	public void setValue(int color, String text) {
		this.value.setTextColor(color);
		this.value.setText(text);
	}
}
