/*
 * Inflates the received-message chat layout into this row, keeps its message-type text and
 * read-status image views, then calls the inherited init.
 */
package com.beltezo.android.risk.ps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.android.risk.R;

public class V2TimeLineRow4Recive extends V2TimeLineItemRow {

	private TextView	msg_type_tv;
	private ImageView	read_iv;

	public V2TimeLineRow4Recive(Context context) {
		this(context, null);
	}

	public V2TimeLineRow4Recive(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation has to come first, because the views fetched below exist only once the layout
		// is attached to this row.
		LayoutInflater.from(context).inflate(R.layout.ps_timeline_chat_recive, this);
		msg_type_tv = (TextView) findViewById(R.id.msg_type_tv);
		read_iv = (ImageView) findViewById(R.id.read_iv);
		init(context);
	}

	@Override
	public void bindData(final V2TimeLineItemRowInfo rowInfo) {
		super.bindData(rowInfo);
	}

}
