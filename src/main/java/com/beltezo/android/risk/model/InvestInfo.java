/*
 * An investment request for an app id and an integer amount; the token is attached later through
 * copy.
 */
package com.beltezo.android.risk.model;

public class InvestInfo extends RiskInfo {

	private String id = "";
	private int amount = 0;

	/**
	 * Has no user argument, so copy(info) is the step that sets accessToken.
	 */
	public InvestInfo(String id, int amount) {
		this.id = id;
		this.amount = amount;
	}

	@Override
	public InvestInfo copy(UserInfo info) {
		this.accessToken = info.getAccessToken();
		return this;
	}

	public String getId() {
		return id;
	}
}
