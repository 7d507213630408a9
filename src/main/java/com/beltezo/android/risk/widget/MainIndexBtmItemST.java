/*
 * Smaller bottom entry holding only an icon and a title. Both can be taken from the bu_img and
 * bu_label attributes of the shared Bu_Label_Dis_Arrow styleable when the view is inflated from
 * XML. After that only the title can change, through the chainable setText; the icon stays as the
 * XML or the layout set it.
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

public class MainIndexBtmItemST extends LinearLayout {
	private TextView title;
	private ImageView icon;

	public MainIndexBtmItemST(Context context) {
		this(context, null);
	}

	public MainIndexBtmItemST(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.main_index_btm_itm_st,
				this);
		this.icon = (ImageView) this.findViewById(R.id.icon);
		this.title = (TextView) this.findViewById(R.id.title);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.Bu_Label_Dis_Arrow);
		if (array.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_label)) {
			this.title.setText(array
					.getString(R.styleable.Bu_Label_Dis_Arrow_bu_label));
		}
		if (array.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_img)) {
			this.icon.setImageDrawable(array
					.getDrawable(R.styleable.Bu_Label_Dis_Arrow_bu_img));
		}
		// Recycle after the last read, since the array must not be used afterwards.
		if (array != null) {
			array.recycle();
		}
	}

	public MainIndexBtmItemST setText(CharSequence lable) {
		this.title.setText(lable);
		return this;
	}
}
