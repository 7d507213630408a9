/*
 * Header view with a title and a description. It inflates its layout and then applies optional XML
 * attributes from the Bu_Label_Dis_Arrow styleable: title text and colour, and description text,
 * colour, hint and gravity. Each attribute is applied only when present, so a missing one leaves
 * whatever the layout defines. After construction, setText and setDis replace the texts and return
 * the view for chaining, while setDisGrvay changes only how the description is aligned.
 */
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
			// Because of the hasValue guard, the fallback passed here is never used. The stored
			// attribute value goes straight to setTextColor as a colour int.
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
			this.setDisGrvay(array.getInt(
					R.styleable.Bu_Label_Dis_Arrow_bu_dis_gravity, -1));
		}

		// Recycling returns the TypedArray to the framework's pool, so no attribute may be read
		// after this line.
		if (array != null) {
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

	public void setDisGrvay(int gravity) {
		this.desc.setGravity(gravity);
	}
}
