/*
 * Captcha request: a phone number plus a type string that callers take from the Type enum.
 */
package com.beltezo.android.risk.model;

public class CaptchaInfo extends RiskInfo {

	public enum Type {
		Register("register"), Rest_pwd("reset");
		/**
		 * The string each constant carries for the type field.
		 */
		public String type = "";

		Type(String type) {
			this.type = type;
		}
	}

	private String phone = "";
	private String type = "";

	public CaptchaInfo() {
	}

	public CaptchaInfo(String phone) {
		this.phone = phone;
	}

	/**
	 * Takes a raw string, so Type.Register.type or Type.Rest_pwd.type is passed explicitly.
	 */
	public void setType(String type) {
		this.type = type;
	}
}
