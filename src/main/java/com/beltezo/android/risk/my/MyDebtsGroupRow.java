/*
 * Collapsed header row for one debt in the debt list. The constructor inflates credits_list_group
 * into this layout and keeps its three text views. bulider fills the date, creditor and amount,
 * sets the colour by status and records the group position. A tap then asks DebtsLogic to toggle
 * that group.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.text.Html;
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

/**
 * 欠款列表的父行
 * 
 * 
 */
@SuppressLint("ViewConstructor")
public class MyDebtsGroupRow extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
	
	private MyDebtsMaster.DebtsLogic debtsLogic;

	private boolean collapsed = true;

	/**
	 * Set by bulider and read by onClick, so a row must be built before its clicks mean anything.
	 */
	private int groupPosition;

	private LayoutInflater inflater = LayoutInflater.from(getContext());
	private TextView startedDate;
	private TextView debtorName;
	private TextView capital;

	public MyDebtsGroupRow(MyDebtsMaster.DebtsLogic debtsLogic) {
		super(debtsLogic.getContext(), null);
		this.debtsLogic = debtsLogic;
		init();
	}

	private void init() {
		inflater.inflate(R.layout.credits_list_group, this);

		startedDate = (TextView) findViewById(R.id.startedDate);
		debtorName = (TextView) findViewById(R.id.debtorName);
		capital = (TextView) findViewById(R.id.capital);

	}

	@SuppressLint("SimpleDateFormat")
	public MyDebtsGroupRow bulider(BillInfo groupInfo, int groupPosition) {
		this.groupPosition = groupPosition;

		try {
			// The start date is reformatted to year.month.day. If parsing throws, the exception is
			// ignored and the date text is left unchanged.
			Date date = BuTimer.getSDFyyyy_MM_ddHHmmss().parse(groupInfo.startedDate);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
			startedDate.setText(sdf.format(date));
		} catch (Exception e) {
		}
		debtorName.setText("向" + groupInfo.creditorName);
		capital.setText(Html.fromHtml("借" + groupInfo.capital + "元"));

		setOnLongClickListener(this);
		setOnClickListener(this);

		// Statuses _1 and _2 turn all three texts red. Other statuses do not set a colour here.
		if (groupInfo.getStatus() == DebtInfoStauts._1.index || groupInfo.getStatus() == DebtInfoStauts._2.index) {
			int color = getContext().getResources().getColor(R.color.red);
			startedDate.setTextColor(color);
			debtorName.setTextColor(color);
			capital.setTextColor(color);
		}
		return this;
	}

	@Override
	public void onClick(View v) {
		// The position recorded by the last bulider call decides which group expands or collapses.
		debtsLogic.toggerGroup(groupPosition);
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long click unconsumed.
		return false;
	}

}
