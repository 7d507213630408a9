package com.beltezo.android.risk.model;

/**
 * A debt row of /debt/credits and /debt/debts, with its monthly interest.
 */
public class BillInfo extends DebtInfo {

	private int monthInterest = 0;

	public BillInfo() {
	}

	public int getMonthInterest() {
		return monthInterest;
	}
}
