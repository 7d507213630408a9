/*
 * Timeline tip row that only inflates its own layout into the view and calls init, with no extra
 * views or binding of its own.
 */
package com.beltezo.android.risk.ps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.beltezo.android.risk.R;

public class V2TimeLineRow4Tip extends V2TimeLineItemRow {

	public V2TimeLineRow4Tip(Context context) {
		this(context, null);
	}

	public V2TimeLineRow4Tip(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ps_timeline_chat_tip, this);
		init(context);
	}

}
