/*
 * Base class for expandable-list child rows: it inflates the shared child layout, keeps the row's
 * group and child positions, and fills the countdown and status badge. Subclasses call init() in
 * their constructor before anything else, because every protected view field stays null until
 * then. They then override bulider, call super.bulider to record positions, and finish with
 * setCountDown.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.model.BillInfo;
import com.beltezo.android.risk.model.DebtInfoStauts;

@SuppressLint("ViewConstructor")
public abstract class AbsChildRow extends LinearLayout {

	/**
	 * Written only by bulider; read back through the getters.
	 */
	private int groupPosition, childPosition;

	public AbsChildRow(Context context) {
		super(context);
	}

	protected LinearLayout extends_ll, countdown_ll;
	protected TextView countdown_tv;
	protected ImageView state_iv;

	protected void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.credits_list_child,
				this);
		extends_ll = (LinearLayout) findViewById(R.id.extends_ll);
		countdown_ll = (LinearLayout) findViewById(R.id.countdown_ll);
		countdown_tv = (TextView) findViewById(R.id.countdown_tv);
		state_iv = (ImageView) findViewById(R.id.state_iv);
	}

	/**
	 * Shows the day count from getLeftDays followed by 天 on the given background. Status _1 picks
	 * the first badge; every other status value picks the second.
	 */
	protected void setCountDown(BillInfo childInfo, int backResid) {
		countdown_tv.setText(childInfo.getLeftDays() + "天");
		countdown_ll.setBackgroundResource(backResid);
		if (childInfo.getStatus() == DebtInfoStauts._1.index) {
			state_iv.setImageResource(R.drawable.v2_doc_debt_state_1);
		} else {
			state_iv.setImageResource(R.drawable.v2_doc_debt_state_2);
		}
	}
	
	/**
	 * Only records the positions; subclass overrides add the row's content.
	 */
	public AbsChildRow bulider(BillInfo childInfo, int groupPosition,
			int childPosition) {
		this.childPosition = childPosition;
		this.groupPosition = groupPosition;
		return this;
	}

	public int getGroupPosition() {
		return groupPosition;
	}

	public int getChildPosition() {
		return childPosition;
	}
}
