/*
 * Password reset request with phone, new password and code, built without any user token.
 */
package com.beltezo.android.risk.model;

public class PwdRestInfo extends RiskInfo {

	private String phone = "";
	private String password = "";
	private String code = "";	//验证码

	public PwdRestInfo(String phone, String password, String code) {
		this.phone = phone;
		this.password = password;
		this.code = code;
	}

	public String getPhone() {
		return phone;
	}

	public String getPassword() {
		return password;
	}
}
