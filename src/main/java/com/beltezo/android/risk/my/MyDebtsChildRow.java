/*
 * Builds the expanded detail row under one debt. bulider first lets AbsChildRow do the base setup,
 * then adds six lines of creditor and loan details. Next comes one action control chosen by the
 * debt's status, and last a countdown icon. Any action the user takes is forwarded to DebtsLogic
 * together with the group position.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.view.View;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.model.BillInfo;
import com.beltezo.android.risk.model.DebtInfoStauts;
import com.beltezo.android.risk.widget.CreditChildOpt;
import com.beltezo.android.risk.widget.CreditChildTxt;
import com.beltezo.android.risk.widget.DebtChildOpt;

import org.bu.android.misc.MoneyUtil;

/**
 * 我的欠款——子行
 * 
 */
@SuppressLint("ViewConstructor")
public class MyDebtsChildRow extends AbsChildRow {

	private MyDebtsMaster.DebtsLogic debtsLogic;

	public MyDebtsChildRow(MyDebtsMaster.DebtsLogic debtsLogic) {
		// The context comes from debtsLogic, and init() runs before any bulider call adds views.
		super(debtsLogic.getContext());
		this.debtsLogic = debtsLogic;
		init();
	}

	@Override
	public MyDebtsChildRow bulider(final BillInfo childInfo, final int groupPosition, final int childPosition) {
		super.bulider(childInfo, groupPosition, childPosition);

		extends_ll.addView(new CreditChildTxt(getContext()).setText("债 权 人：" + childInfo.creditorName));
		extends_ll.addView(new CreditChildTxt(getContext()).setText("手 机 号：" + childInfo.creditorPhone));
		extends_ll.addView(new CreditChildTxt(getContext()).setText("借款周期：" + childInfo.period + " 月"));
		extends_ll.addView(new CreditChildTxt(getContext()).setText("借款金额：" + childInfo.capital + "元   "+"月息："+childInfo.getRateDis())) ;
		// The capital is turned into a string before being passed to MoneyUtil.toChinese.
		extends_ll.addView(new CreditChildTxt(getContext()).setText("金额(大写)：" + MoneyUtil.toChinese(childInfo.capital + "")));
		extends_ll.addView(new CreditChildTxt(getContext()).setText("还款方式：" + childInfo.getRefundWayDis()));

		// Only status _1 gets the sure and refuse control. Every other status gets the
		// cancel-reminder button.
		if (childInfo.getStatus() == DebtInfoStauts._1.index) {
			DebtChildOpt debtChildOpt = new DebtChildOpt(getContext());
			debtChildOpt.setDebtChildOptListener(childInfo, new DebtChildOpt.DebtChildOptListener() {
				@Override
				public void onSure(BillInfo billInfo) {
					// The childInfo captured from bulider is passed, not the callback's billInfo,
					// together with groupPosition; childPosition is not passed.
					debtsLogic.onSure(childInfo,groupPosition);

				}

				@Override
				public void onRefuse(BillInfo billInfo) {
					debtsLogic.onRefuse(childInfo,groupPosition);
				}
			});
			extends_ll.addView(debtChildOpt);
		} else {//发送撤销提醒
			CreditChildOpt childOpt = new CreditChildOpt(getContext());
			childOpt.setColor(getContext().getResources().getColor(R.color.mzj_debt_opt_bg));
			extends_ll.addView(childOpt.setText("发送撤销提醒", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					debtsLogic.sendCancelTip(childInfo,groupPosition);
				}
			}));
		}
		// Runs after all detail lines and the action control have been added, using the blue
		// countdown drawable.
		setCountDown(childInfo,R.drawable.v2_doc_countdown_blue);

		return this;
	}

}
