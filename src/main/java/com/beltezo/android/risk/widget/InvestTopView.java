package com.beltezo.android.risk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;

public class InvestTopView extends LinearLayout {

	private TextView title;
	private TextView desc;

	public InvestTopView(Context context) {
		this(context, null);
	}

	public InvestTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.invest_top_view,
				this);
		this.title = (TextView) this.findViewById(R.id.title);
		this.desc = (TextView) this.findViewById(R.id.desc);
		// Attributes are read by index in Bu_Label_Dis_Arrow: 0 title, 1 description, 2 hint, 8
		// title color, 9 description color, 12 description gravity. Only attributes set in XML are
		// applied.
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.Bu_Label_Dis_Arrow);
		if (array.hasValue(0)) {
			this.title.setText(array
					.getString(0));
		}
		if (array.hasValue(1)) {
			this.desc.setText(array
					.getString(1));
		}
		if (array.hasValue(9)) {
			// The fallback is never used because hasValue was checked first.
			this.desc.setTextColor(array.getInt(
					9,
					R.color.black_color));
		}
		if (array.hasValue(8)) {
			this.title.setTextColor(array.getInt(
					8,
					R.color.black_color));
		}
		if (array.hasValue(2)) {
			this.desc.setHint(array
					.getString(2));
		}
		if (array.hasValue(12)) {
			this.setDisGrvay(array.getInt(
					12, -1));
		}

		if (array != null) {
			// A TypedArray must be recycled once reading is done. Nothing may read it afterwards.
			array.recycle();
		}
	}

	public InvestTopView setText(CharSequence lable) {
		this.title.setText(lable);
		return this;
	}

	public InvestTopView setDis(String value) {
		this.desc.setText(value);
		return this;
	}

	/**
	 * Gravity applies only to the description, not the title.
	 */
	public void setDisGrvay(int gravity) {
		this.desc.setGravity(gravity);
	}
}
