/*
 * Header row for one claim in the expandable list. bulider stores the claim and its position,
 * fills the start date, debtor name and amount, and tints them red for some statuses. A tap asks
 * ClaimsLogic to toggle the group at the stored position, so bulider must run before the row can
 * respond.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.model.BillInfo;
import com.beltezo.android.risk.model.DebtInfoStauts;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bu.android.misc.BuTimer;

@SuppressLint("ViewConstructor")
public class ClaimsGroupRow extends RelativeLayout implements View.OnClickListener,
		View.OnLongClickListener {

	private boolean collapsed = true;
	private LayoutInflater inflater = LayoutInflater.from(getContext());
	private TextView debtorName, startedDate, capital;
	private int groupPosition;
	private ClaimsMaster.ClaimsLogic creditsLogic;
	private BillInfo groupInfo;

	public ClaimsGroupRow(ClaimsMaster.ClaimsLogic creditsLogic) {
		super(creditsLogic.getContext(), null);
		this.creditsLogic = creditsLogic;
		init();
	}

	private void init() {
		inflater.inflate(R.layout.credits_list_group, this);
		startedDate = (TextView) findViewById(R.id.startedDate);
		debtorName = (TextView) findViewById(R.id.debtorName);
		capital = (TextView) findViewById(R.id.capital);
	}

	@SuppressLint("SimpleDateFormat")
	public ClaimsGroupRow bulider(BillInfo groupInfo, int groupPosition) {
		this.groupPosition = groupPosition;
		this.groupInfo = groupInfo;
		try {
			// Parses startedDate with BuTimer's formatter and re-renders it as yyyy.MM.dd.
			Date tempDate = BuTimer.getSDFyyyy_MM_ddHHmmss().parse(
					groupInfo.startedDate);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy.MM.dd");
			startedDate.setText(simpleDateFormat.format(tempDate));
		} catch (Exception e) {
			startedDate.setText(groupInfo.startedDate);
		}
		debtorName.setText("借 " + groupInfo.debtorName);
		capital.setText(groupInfo.capital + "元");
		// Only status _1 or _2 sets red on all three texts. Other statuses keep the layout's
		// colours.
		if (groupInfo.getStatus() == DebtInfoStauts._1.index
				|| groupInfo.getStatus() == DebtInfoStauts._2.index) {
			int red_color = getContext().getResources().getColor(R.color.red);
			startedDate.setTextColor(red_color);
			debtorName.setTextColor(red_color);
			capital.setTextColor(red_color);
		}
		setOnLongClickListener(this);
		setOnClickListener(this);
		return this;
	}

	@Override
	public void onClick(View v) {
		// Toggling is keyed by the position saved in bulider.
		creditsLogic.toggerGroup(groupPosition);
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long press unconsumed, so Android still delivers a click on
		// release and the group toggles.
		return false;
	}

}
