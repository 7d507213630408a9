/*
 * Bottom entry with an icon, a title and a description. It is set up from the shared label
 * attributes (label, image, description, hint) and can be refilled later through reset or the
 * chainable setters. Any attribute missing from the XML leaves the inflated layout's value in
 * place.
 */
package com.beltezo.android.risk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;

public class MainIndexBtmItemLT extends LinearLayout {
	private TextView title;
	private TextView desc;
	private ImageView icon;

	public void reset(String titletext, int drawble, String text) {
		title.setText(titletext);
		this.desc.setText(text);
		// An id of 0 or less keeps the current icon, so callers can pass 0 to update only the
		// texts. The title and the description are overwritten on every call.
		if (drawble > 0)
			icon.setImageDrawable(getResources().getDrawable(drawble));
	}

	public MainIndexBtmItemLT(Context context) {
		this(context, null);
	}

	public MainIndexBtmItemLT(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.main_index_btm_itm_lt,
				this);
		this.icon = (ImageView) this.findViewById(R.id.icon);
		this.title = (TextView) this.findViewById(R.id.title);
		this.desc = (TextView) this.findViewById(R.id.desc);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.Bu_Label_Dis_Arrow);
		if (array.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_label)) {
			this.title.setText(array
					.getString(R.styleable.Bu_Label_Dis_Arrow_bu_label));
		}
		// Here the icon is read as a Drawable from the bu_img attribute, whereas reset takes a
		// drawable resource id.
		if (array.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_img)) {
			this.icon.setImageDrawable(array
					.getDrawable(R.styleable.Bu_Label_Dis_Arrow_bu_img));
		}
		if (array.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_dis)) {
			this.desc.setText(array
					.getString(R.styleable.Bu_Label_Dis_Arrow_bu_dis));
		}
		if (array.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_dis_hint)) {
			this.desc.setHint(array
					.getString(R.styleable.Bu_Label_Dis_Arrow_bu_dis_hint));
		}
		if (array != null) {
			array.recycle();
		}
	}

	public MainIndexBtmItemLT setText(CharSequence lable) {
		this.title.setText(lable);
		return this;
	}

	public MainIndexBtmItemLT setDis(String value) {
		this.desc.setText(value);
		return this;
	}
}
