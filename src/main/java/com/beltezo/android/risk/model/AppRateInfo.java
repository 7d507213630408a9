/*
 * Carries a five-part integer rating and the id it applies to. A rating is built from its scores,
 * then copy fills in the user's access token and the target id.
 */
package com.beltezo.android.risk.model;

public class AppRateInfo extends RiskInfo {
	private String id = "";
	private int ui = 0;
	private int express = 0;
	private int function = 0;
	private int value = 0;
	private int returnVisit = 0;

	/**
	 * Sets only the id, so all five scores stay 0.
	 */
	public AppRateInfo(String appId) {
		super();
		id = appId;
	}

	/**
	 * Leaves id as an empty string; call copy afterwards to attach the target id.
	 */
	public AppRateInfo(int ui, int express, int function, int value, int returnVisit) {
		super();
		this.ui = ui;
		this.express = express;
		this.function = function;
		this.value = value;
		this.returnVisit = returnVisit;
	}

	/**
	 * Writes the user's access token and appId into this same instance and returns it for
	 * chaining, so no new object is created; userInfo must not be null.
	 */
	public AppRateInfo copy(UserInfo userInfo, String appId) {
		this.accessToken = userInfo.getAccessToken();
		this.id = appId;
		return this;
	}

	public int getUi() {
		return ui;
	}

	public void setUi(int ui) {
		this.ui = ui;
	}

	public int getExpress() {
		return express;
	}

	public void setExpress(int express) {
		this.express = express;
	}

	public int getFunction() {
		return function;
	}

	public void setFunction(int function) {
		this.function = function;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getReturnVisit() {
		return returnVisit;
	}

	public void setReturnVisit(int returnVisit) {
		this.returnVisit = returnVisit;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
