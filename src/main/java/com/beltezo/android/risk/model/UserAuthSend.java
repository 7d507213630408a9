/*
 * Identity verification request with real name, ID number, front and back photos and expiry
 * values, on top of RiskInfo's token.
 */
package com.beltezo.android.risk.model;

public class UserAuthSend extends RiskInfo {

	public String name;	//*用户真实姓名
	public String pin;	//*身份证号
	public String pin_font = "";	//*身份证正面照
	public String pin_back = "";	//*身份证背面照
	public String expiryDate = "";	//*身份证截至日期
	public String expiryStart = "";
	public String expiryEnd = "";
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPin() {
		return pin;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
	public String getPin_font() {
		return pin_font;
	}
	public void setPin_font(String pin_font) {
		this.pin_font = pin_font;
	}
	public String getPin_back() {
		return pin_back;
	}
	public void setPin_back(String pin_back) {
		this.pin_back = pin_back;
	}
	
	/**
	 * Reads and writes expiryDate under another name; expiryStart and expiryEnd have no accessors
	 * and are reached only as public fields.
	 */
	public String getPin_limit() {
		return expiryDate;
	}
	public void setPin_limit(String pin_limit) {
		this.expiryDate = pin_limit;
	}
	
}
