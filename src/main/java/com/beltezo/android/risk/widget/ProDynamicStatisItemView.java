/*
 * Statistic entry pairing a title with a description. It inflates its own layout and is configured
 * from optional Bu_Label_Dis_Arrow attributes: title text and colour, and description text,
 * colour, hint and gravity. Each attribute is applied only if it is present in the XML. Code can
 * later swap either text through the chainable setText and setDis, or realign the description with
 * setDisGrvay, which is also how the gravity attribute is applied.
 */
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
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.Bu_Label_Dis_Arrow);
		if (array.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_label)) {
			this.title.setText(array
					.getString(R.styleable.Bu_Label_Dis_Arrow_bu_label));
		}
		if (array.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_dis)) {
			this.desc.setText(array
					.getString(R.styleable.Bu_Label_Dis_Arrow_bu_dis));
		}
		if (array.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_dis_text_color)) {
			// Colours are read as raw ints, so the attribute supplies a colour value. The
			// resource-id fallback is never reached under the hasValue guard.
			this.desc.setTextColor(array.getInt(
					R.styleable.Bu_Label_Dis_Arrow_bu_dis_text_color,
					R.color.black_color));
		}
		if (array.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_lable_text_color)) {
			this.title.setTextColor(array.getInt(
					R.styleable.Bu_Label_Dis_Arrow_bu_lable_text_color,
					R.color.black_color));
		}
		if (array.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_dis_hint)) {
			this.desc.setHint(array
					.getString(R.styleable.Bu_Label_Dis_Arrow_bu_dis_hint));
		}
		if (array.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_dis_gravity)) {
			// The -1 fallback cannot be reached under the hasValue guard, so the gravity always
			// comes from the XML value, for example center_vertical|end.
			this.setDisGrvay(array.getInt(
					R.styleable.Bu_Label_Dis_Arrow_bu_dis_gravity, -1));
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
