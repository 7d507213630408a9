/*
 * A single label/value row with a separator between them, which PsFeatureItem uses as a child row.
 * The label and value can be set together or one at a time. canAdd then decides whether the row is
 * worth adding.
 */
package com.beltezo.android.risk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;

import org.bu.android.misc.BuStringUtils;

public class PsTxttem extends LinearLayout {

	private TextView rst_label;
	private TextView rst_value;
	private TextView rst_split;

	public PsTxttem(Context context) {
		this(context, null);
	}

	public PsTxttem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ps_txt_item, this);
		this.rst_label = (TextView) findViewById(R.id.rst_label);
		this.rst_value = (TextView) findViewById(R.id.rst_value);
		this.rst_split = (TextView) findViewById(R.id.rst_split);
	}

	/**
	 * This has a side effect: an empty value hides both the separator and the value, leaving a
	 * label-only row. The result depends only on the label, so a row with a value but no label
	 * returns false.
	 */
	public boolean canAdd() {
		if (BuStringUtils.isEmpety(rst_value.getText().toString())) {
			rst_split.setVisibility(View.GONE);
			rst_value.setVisibility(View.GONE);
		}
		return !BuStringUtils.isEmpety(rst_label.getText().toString());
	}

	public PsTxttem setText(CharSequence lable, String value) {
		this.rst_label.setText(lable);
		this.rst_value.setText(value);
		return this;
	}

	public PsTxttem setLabel(CharSequence lable) {
		this.rst_label.setText(lable);
		return this;
	}

	public PsTxttem setValue(CharSequence value) {
		this.rst_value.setText(value);
		return this;
	}
}
