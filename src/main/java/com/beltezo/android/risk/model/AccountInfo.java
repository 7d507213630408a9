/*
 * Holds an account's balances (cash, app coins, contribution value) together with its user, as
 * plain get/set state on top of RiskInfo.
 */
package com.beltezo.android.risk.model;

public class AccountInfo extends RiskInfo {
	/**
	 * Starts as a fresh UserInfo, so getUser returns non-null unless setUser is given null.
	 */
	private UserInfo user = new UserInfo();
	private int cash = 0;
	private int appCoin = 0;
	private int contributionValue = 0;

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public int getCash() {
		return cash;
	}

	public void setCash(int cash) {
		this.cash = cash;
	}

	public int getAppCoin() {
		return appCoin;
	}

	public void setAppCoin(int appCoin) {
		this.appCoin = appCoin;
	}

	public int getContributionValue() {
		return contributionValue;
	}

	public void setContributionValue(int contributionValue) {
		this.contributionValue = contributionValue;
	}

}
