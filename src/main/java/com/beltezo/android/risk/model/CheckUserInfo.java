/*
 * Request that pairs a phone number with the user data passed to RiskInfo.
 */
package com.beltezo.android.risk.model;

public class CheckUserInfo extends RiskInfo {

	private String phone = "";

	public CheckUserInfo(String phone, UserInfo userInfo) {
		super(userInfo);
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}
}
