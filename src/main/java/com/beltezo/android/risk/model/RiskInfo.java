/*
 * Base model for the request and response objects. Each instance carries a device id read from the
 * running application, an access token and an integer status. It can be turned into a JSONObject,
 * or built from JSON, through BuGsonHolder.
 */
package com.beltezo.android.risk.model;

import com.beltezo.android.risk.boot.RiskApplication;

import java.io.Serializable;

import org.bu.android.db.ModleInfo;
import org.bu.android.misc.BuGsonHolder;
import org.json.JSONObject;

public class RiskInfo extends ModleInfo implements Serializable {
	
	private static final long serialVersionUID = 408294155661043861L;
	/**
	 * Read from RiskApplication whenever an instance is constructed, so the application must
	 * already exist before any subclass is created.
	 */
	protected String device_id = RiskApplication.getApplication().getDeviceId_2();
	protected String accessToken = "";
	protected int status = 0;

	public RiskInfo() {
	}
	
	public RiskInfo(String accessToken) {
		this.accessToken = accessToken;
	}
	
	public RiskInfo(UserInfo userInfo) {
		this(userInfo.getAccessToken());
	}
	
	/**
	 * Returns a new base RiskInfo holding only this token; subclass fields and status are not
	 * carried over.
	 */
	public RiskInfo getRiskInfo() {
		return new RiskInfo(accessToken);
	}
	
	/**
	 * Overwrites the token on this object and returns it for chaining; no copy is made.
	 */
	public RiskInfo copy(UserInfo userInfo) {
		this.accessToken = userInfo.getAccessToken();
		return this;
	}
	
	public JSONObject getJson() {
		return getJson(this);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public static JSONObject getJson(RiskInfo info) {
		return BuGsonHolder.getJson(info, true);
	}

	public static <T> T getObj(String json, Class<T> clazz) {
		return BuGsonHolder.getObj(json, clazz);
	}
	
	public static final String TMP_ACCESS_TOKEN = "TMP_ACCESS_TOKEN";
	public static final String TMP_USER_ID = "TMP_USER_ID";
}
