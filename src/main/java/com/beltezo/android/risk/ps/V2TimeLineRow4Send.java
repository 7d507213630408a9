/*
 * Inflates the sent-message chat layout into this row, keeps its message-type text view, then
 * calls the inherited init; binding is left entirely to the base row.
 */
package com.beltezo.android.risk.ps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.beltezo.android.risk.R;

public class V2TimeLineRow4Send extends V2TimeLineItemRow {

	private TextView	msg_type_tv;

	public V2TimeLineRow4Send(Context context) {
		this(context, null);
	}

	public V2TimeLineRow4Send(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating first is what makes msg_type_tv findable by findViewById.
		LayoutInflater.from(context).inflate(R.layout.ps_timeline_chat_send, this);
		msg_type_tv = (TextView) findViewById(R.id.msg_type_tv);
		init(context);
	}

	@Override
	public void bindData(final V2TimeLineItemRowInfo rowInfo) {
		super.bindData(rowInfo);
	}

}
