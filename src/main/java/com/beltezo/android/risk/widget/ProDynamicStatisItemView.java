package com.beltezo.android.risk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;

public class ProDynamicStatisItemView extends LinearLayout {

	private TextView title;
	private TextView desc;

	public ProDynamicStatisItemView(Context context) {
		this(context, null);
	}

	public ProDynamicStatisItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.pros_dynamic_statis_item,
				this);
		this.title = (TextView) findViewById(R.id.title);
		this.desc = (TextView) findViewById(R.id.desc);
		// Index layout: 0 title, 1 description, 2 hint, 8 title color, 9 description color, 12
		// description gravity.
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
			// The fallback never applies because hasValue was checked first.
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
			array.recycle();
		}
	}

	public ProDynamicStatisItemView setText(CharSequence lable) {
		this.title.setText(lable);
		return this;
	}

	public ProDynamicStatisItemView setDis(String value) {
		this.desc.setText(value);
		return this;
	}

	public void setDisGrvay(int gravity) {
		this.desc.setGravity(gravity);
	}
}
