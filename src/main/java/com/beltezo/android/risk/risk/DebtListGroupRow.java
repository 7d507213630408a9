/*
 * Header row for one debt in the expandable list. bulider fills it with the start date, the amount
 * in red and a due date that is the start date plus the debt's period in months. A tap on the row
 * asks the shared DebtListLogic to toggle that group. A new row is built on every getGroupView
 * call, so the row holds only its own position and the logic reference.
 */
package com.beltezo.android.risk.risk;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.model.DebtInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.bu.android.misc.BuTimer;

/**
 * 显示每一个债权信息
 */
@SuppressLint("ViewConstructor")
public class DebtListGroupRow extends LinearLayout implements View.OnClickListener,View.OnLongClickListener {
	private boolean collapsed = true;
	private int groupPosition;
	
	private TextView debtorName;// 借款金额
	private TextView startedDate;
	private TextView capital;

	private LayoutInflater inflater;
	private DebtListMaster.DebtListLogic debtListLogic;

	/**
	 * debtListLogic must not be null, because both the context and click handling come from it.
	 */
	public DebtListGroupRow(DebtListMaster.DebtListLogic debtListLogic) {
		super(debtListLogic.getContext(),null);
		this.inflater = LayoutInflater.from(getContext());
		this.debtListLogic = debtListLogic;
		init();
	}

	private void init() {
		inflater.inflate(R.layout.credits_list_group,this);
		this.startedDate = (TextView) findViewById(R.id.startedDate);
		this.debtorName = (TextView) findViewById(R.id.debtorName);
		this.capital = (TextView) findViewById(R.id.capital);
	}

	@SuppressLint("SimpleDateFormat")
	public DebtListGroupRow bulider(DebtInfo groupInfo, int groupPosition) {
		this.groupPosition = groupPosition;
		Calendar calendar= Calendar.getInstance();
		try {
			// If parsing throws, the exception is swallowed: the start label keeps its layout text
			// and calendar stays at the current time, so the due label shows the current date.
			Date date = BuTimer.getSDFyyyy_MM_ddHHmmss().parse(groupInfo.startedDate);
			calendar.setTimeInMillis(date.getTime());
			// Adding the period to the month field relies on Calendar's lenient rollover. Month
			// index 10 plus a period of 3 gives 13, which becomes month index 1 of the following
			// year.
			calendar.set(Calendar.MONTH,calendar.get(Calendar.MONTH)+groupInfo.getPeriod());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
			String sd = sdf.format(date);
			sdf = new SimpleDateFormat("dd");
			String ed = sdf.format(date);
			startedDate.setText(Html.fromHtml(sd + "/" + "<font color='green' >" + ed + "</font>"));
		} catch (Exception e) {
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM/dd");
		debtorName.setText(Html.fromHtml("债务" + "<font color='red'>" + groupInfo.capital + "</font>元"));
		capital.setText(sdf.format(calendar.getTimeInMillis()) + "到期");
		setOnLongClickListener(this);
		setOnClickListener(this);
		return this;
	}

	@Override
	public void onClick(View v) {
		debtListLogic.toggerGroup(groupPosition);
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}
