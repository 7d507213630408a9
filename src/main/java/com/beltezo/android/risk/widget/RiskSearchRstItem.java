/*
 * Result row with a label and a value. setDis switches the value between two styles chosen by a
 * boolean flag, each style pairing a left arrow drawable with a matching text colour.
 */
package com.beltezo.android.risk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;

/***
 * 负面信息查询结果Item　
 * 
 */
public class RiskSearchRstItem extends RelativeLayout {

	private TextView rst_label;
	private TextView rst_value;

	public RiskSearchRstItem(Context context) {
		this(context, null);
	}

	public RiskSearchRstItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.v2_risk_search_rst_item,
				this);
		this.rst_label = (TextView) findViewById(R.id.rst_label);
		this.rst_value = (TextView) findViewById(R.id.rst_value);
	}

	public RiskSearchRstItem setText(CharSequence lable) {
		this.rst_label.setText(lable);
		return this;
	}

	/**
	 * gt true picks the red arrow and the _gt colour; false keeps the green arrow and the _lt
	 * colour set just below. Either way, every call sets both the icon and the colour.
	 */
	public RiskSearchRstItem setDis(boolean gt, String value) {
		int imgRes = R.drawable.v2_doc_arrow_green;
		int colarRes = R.color.mzj_debt_query_rst_lt;
		if (gt) {
			imgRes = R.drawable.v2_doc_arrow_red;
			colarRes = R.color.mzj_debt_query_rst_gt;
		}
		Drawable drawable = this.getResources().getDrawable(imgRes);
		// Explicit bounds are needed for setCompoundDrawables to draw the image.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		rst_value.setCompoundDrawables(drawable, null, null, null);
		rst_value
				.setTextColor(this.getContext().getResources().getColor(
						colarRes));
		rst_value.setText(value);
		return this;
	}
}
