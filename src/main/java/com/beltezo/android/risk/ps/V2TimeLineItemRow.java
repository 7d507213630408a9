/*
 * A LinearLayout list row that creates its V2TimeLineItemRowLogic during construction. That logic
 * looks up the row's child views, and every bindData call is forwarded to it.
 */
package com.beltezo.android.risk.ps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class V2TimeLineItemRow extends LinearLayout implements V2TimeLineItemRowMaster, V2TimeLineItemRowMaster.V2TimeLineItemRowListener{


	private V2TimeLineItemRowLogic timeLineItemLogic;

	public V2TimeLineItemRow(Context context) {
		// Chains to the two-argument constructor so that both paths run init.
		this(context, null);
	}

	public V2TimeLineItemRow(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);

	}
	protected void init(Context mContext) {
		timeLineItemLogic = new V2TimeLineItemRowLogic(this);
		timeLineItemLogic.initUI(null);

	}
	@Override
	public void bindData(V2TimeLineItemRowInfo rowInfo) {
		timeLineItemLogic.bindData(rowInfo);
	}
}
