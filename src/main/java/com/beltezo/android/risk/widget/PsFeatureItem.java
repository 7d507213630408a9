/*
 * Feature tip entry with a label and a description. If the description text contains "|"
 * separators, it becomes a list of label/value rows built from PsTxttem children; otherwise it is
 * shown as plain text. setDis can first add a left drawable and a text colour. Rows are appended
 * to desc_extends and never removed, so calling setDis twice with piped text stacks both lists.
 */
package com.beltezo.android.risk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;

/**
 * 特点Item tips
 */
public class PsFeatureItem extends FrameLayout {

	private TextView lable;
	private TextView desc;
	private LinearLayout desc_extends;

	public PsFeatureItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ps_featrue_itm, this);
		this.lable = (TextView) findViewById(R.id.label);
		this.desc = (TextView) findViewById(R.id.desc);
		this.desc_extends = (LinearLayout) findViewById(R.id.desc_extends);
	}

	public PsFeatureItem(Context context) {
		this(context, null);
	}

	public PsFeatureItem setText(CharSequence lable) {
		this.lable.setText(lable);
		return this;
	}

	public PsFeatureItem setDis(String value) {
		return this.setDis(-1, -1, value);
	}

	public PsFeatureItem setDis(int res, String value) {
		return this.setDis(res, -1, value);
	}

	public PsFeatureItem setDis(int res, int color, String value) {
		if (res > 0) {
			Drawable drawable = this.getResources().getDrawable(res);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			// setCompoundDrawables draws nothing without bounds, so the drawable's bounds are set
			// to its intrinsic size first.
			desc.setCompoundDrawables(drawable, null, null, null);
		}
		if (color > 0) {
			desc.setTextColor(this
					.getContext().getResources().getColor(color));
		}
		String[] values = value.split("\\|");
		if (values == null || values.length < 2) {
			desc.setText(value.replaceAll("\\|", "\n"));
			return this;
		}
		// Parts alternate label|value; each complete pair becomes one row
		PsTxttem psTxttem = new PsTxttem(this.getContext());
		int index = 1;
		for (String string : values) {
			if (index % 2 == 0) {
				psTxttem.setValue(string);
				desc_extends.addView(psTxttem);
				psTxttem = new PsTxttem(this.getContext());
			} else {
				psTxttem.setLabel(string);
			}
			index++;
		}
		// Example: "A|1|B|2|C" adds rows A/1 and B/2 inside the loop. The leftover row has label C
		// and no value, so canAdd hides its value and it is added as a third row. With "A|1" the
		// leftover row is empty and is dropped.
		if (psTxttem != null && psTxttem.canAdd()) {
			desc_extends.addView(psTxttem);
		}
		return this;
	}
}
