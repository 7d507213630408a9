package com.beltezo.android.risk.model;

/**
 * Amount of an exchange (S/G times 100 of the yuan) or of a withdrawal to a bank card.
 */
public class AccountOptInfo extends RiskInfo {

	private int amount = 0;
	private String bankId = "";

	public AccountOptInfo(int amount, UserInfo userInfo) {
		super(userInfo);
		this.amount = amount;
	}

	public AccountOptInfo(int amount, UserInfo userInfo, String bankId) {
		this(amount, userInfo);
		this.bankId = bankId;
	}
}
