/*
 * Row view that inflates the child layout and, through bulider, appends one text line per DebtInfo
 * field into the extends_ll container, remembering the group and child positions it was built for.
 */
package com.beltezo.android.risk.risk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.model.DebtInfo;
import com.beltezo.android.risk.widget.CreditChildTxt;

public class DebtListChildRow extends LinearLayout {
	private int childPosition;
	private int groupPosition;
	private LinearLayout extends_ll;//更多信息

	public DebtListChildRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DebtListChildRow(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Inflating with this row as root attaches the layout's contents directly, so extends_ll
		// can be found right after.
		LayoutInflater.from(getContext()).inflate(R.layout.credits_list_child,this);
		this.extends_ll = (LinearLayout) findViewById(R.id.extends_ll);
	}

	/**
	 * Each call appends new lines without clearing earlier ones, so a row should be built once; it
	 * returns itself so creation and filling chain.
	 */
	public DebtListChildRow bulider(DebtInfo childInfo, int groupPosition,
			int childPosition) {
		this.childPosition = childPosition;
		this.groupPosition = groupPosition;
		extends_ll.addView(new CreditChildTxt(getContext()).setText("债 权 人："+ childInfo.creditorName));
		extends_ll.addView(new CreditChildTxt(getContext()).setText("手 机 号：" + childInfo.creditorPhone));
		extends_ll.addView(new CreditChildTxt(getContext()).setText("借款周期："+ childInfo.period));
		extends_ll.addView(new CreditChildTxt(getContext()).setText("借款金额：" + childInfo.capital));
		// The rate is multiplied by 100 for display, so a rate of 0.5 shows as 50.0%.
		extends_ll.addView(new CreditChildTxt(getContext()).setText("借款金额："+ childInfo.capital +"   月息：" + childInfo.rate*100.0 +"%"));
		extends_ll.addView(new CreditChildTxt(getContext()).setText("还款方式：" + childInfo.getRefundWayDis()));
		extends_ll.addView(new CreditChildTxt(getContext()).setText("历史还款记录："));
		return this;
	}

	public int getGroupPosition() {
		return groupPosition;
	}

	public int getChildPosition() {
		return childPosition;
	}


}
