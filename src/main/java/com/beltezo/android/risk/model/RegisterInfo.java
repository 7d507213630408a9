/*
 * Carries a registration request: phone, password and verification code set at construction, plus
 * an optional invite code added afterwards.
 */
package com.beltezo.android.risk.model;

public class RegisterInfo extends RiskInfo {

	private String phone = "";
	private String password = "";
	private String code = "";	//验证码
	private String inviteCode = "";

	public RegisterInfo(String phone, String password, String code) {
		this.phone = phone;
		this.password = password;
		this.code = code;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
}
