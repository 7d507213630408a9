package com.beltezo.android.risk.model;

/**
 * A confirm/refuse/cancel on a debt, with the 6-digit security code.
 */
public class DebetOptionInfo extends RiskInfo {

	private String id = "";
	private String code = "";

	public DebetOptionInfo(String id, UserInfo userInfo) {
		super(userInfo);
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
