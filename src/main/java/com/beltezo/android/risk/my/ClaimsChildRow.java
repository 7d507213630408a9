/*
 * Builds the detail row for one claim. It lists the debtor name, phone, loan period, amount with
 * monthly rate, amount in Chinese capitals and repayment method. For some statuses it adds one
 * action button that calls back into ClaimsLogic with the group position, and it finishes with the
 * red countdown.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.view.View;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.model.BillInfo;
import com.beltezo.android.risk.model.DebtInfoStauts;
import com.beltezo.android.risk.widget.CreditChildOpt;
import com.beltezo.android.risk.widget.CreditChildTxt;

import org.bu.android.misc.MoneyUtil;

@SuppressLint("ViewConstructor")
public class ClaimsChildRow extends AbsChildRow {

	private ClaimsMaster.ClaimsLogic creditsLogic;

	public ClaimsChildRow(ClaimsMaster.ClaimsLogic creditsLogic) {
		super(creditsLogic.getContext());
		this.creditsLogic = creditsLogic;
		// Must run before bulider, which writes into the views that init looks up.
		init();
	}

	@Override
	public ClaimsChildRow bulider(final BillInfo childInfo,
			final int groupPosition, final int childPosition) {
		super.bulider(childInfo, groupPosition, childPosition);
		// Each call appends to extends_ll without clearing it first.
		extends_ll.addView(new CreditChildTxt(getContext())
				.setText("债 务 人：" + childInfo.debtorName));
		extends_ll.addView(new CreditChildTxt(getContext())
				.setText("手 机 号：" + childInfo.debtorPhone));
		extends_ll.addView(new CreditChildTxt(getContext()).setText("借款周期："
				+ childInfo.period + " 月"));
		extends_ll.addView(new CreditChildTxt(getContext()).setText("借款金额："
				+ childInfo.capital + "元" + "   " + "月息：" + childInfo.getRateDis()));
		// Capital is turned into a string and passed to MoneyUtil.toChinese.
		extends_ll.addView(new CreditChildTxt(getContext())
				.setText("金额(大写)：" + MoneyUtil.toChinese(childInfo.capital + "")));
		extends_ll.addView(new CreditChildTxt(getContext()).setText("还款方式："
				+ childInfo.getRefundWayDis()));
		// Status _1 or _3 gives a cancel button and _2 gives a set-security-code button. Any other
		// status adds no action row.
		if (childInfo.getStatus() == DebtInfoStauts._1.index
				|| childInfo.getStatus() == DebtInfoStauts._3.index) {
			extends_ll.addView(new CreditChildOpt(getContext()).setText("撤销借条",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The callback passes the group position, not the child position.
							creditsLogic.cancelDebt(childInfo, groupPosition);
						}
					}));
		} else if (childInfo.getStatus() == DebtInfoStauts._2.index) {
			extends_ll.addView(new CreditChildOpt(getContext()).setText("设置安全码",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							creditsLogic.setSecurityCode(childInfo,
									groupPosition);
						}
					}));
		}
		setCountDown(childInfo, R.drawable.v2_doc_countdown_red);
		return this;
	}

}
