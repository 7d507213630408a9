package com.beltezo.android.risk.model;

/**
 * A loan need sent to /ps/debt/query. int_amount and int_dueTime are only kept on the screen.
 */
public class PsDebtQueryInfo extends RiskInfo {

	public String purpose = "";
	public String debtWay = "";
	public String amount = "";
	public String dueTime = "";
	public transient int int_amount = 0;
	public transient int int_dueTime = 0;

	public PsDebtQueryInfo() {
	}

	public PsDebtQueryInfo(UserInfo userInfo) {
		super(userInfo);
	}
}
