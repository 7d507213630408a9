/*
 * Represents a user account and its token state. getTempUserInfo builds a placeholder user from
 * the shared temporary id and access token, and isTempUser recognizes it by id alone. copyRefresh
 * writes a token refresh result into this existing object instead of replacing it, so every holder
 * of the same reference sees the new tokens.
 */
package com.beltezo.android.risk.model;

import java.util.Date;

import org.bu.android.misc.BuTimer;

public class UserInfo extends RiskInfo {

	private String id = "";
	private String phone = "";
	private String password = "";
	private String refreshToken = "";
	/** 毫秒 */
	private long expiresIn = 0;
	private String createdTime = "";
	private String updatedTime = "";

	public UserInfo() {
	}

	public UserInfo(String phone, String password) {
		this.phone = phone;
		this.password = password;
	}

	public static UserInfo getTempUserInfo() {
		UserInfo u = new UserInfo();
		// Only the id decides temporariness, so calling setId with a real id later turns this into
		// a normal user even with the temporary token.
		u.id = TMP_USER_ID;
		u.accessToken = TMP_ACCESS_TOKEN;
		return u;
	}

	public boolean isTempUser() {
		// The constant is on the left, so an id set to null yields false rather than an exception.
		return TMP_USER_ID.equals(id);
	}

	/**
	 * Takes the new tokens from the /token/refresh answer and stamps updatedTime with now.
	 */
	public UserInfo copyRefresh(UserInfo refreshed) {
		this.accessToken = refreshed.getAccessToken();
		this.refreshToken = refreshed.getRefreshToken();
		this.expiresIn = refreshed.getExpiresIn();
		// updatedTime is kept as formatted text stamped with device time. createdTime, id, phone
		// and password are left untouched.
		this.updatedTime = BuTimer.getSDFyyyy_MM_ddHHmmss().format(new Date());
		// Returns this for chaining; the refreshed argument is only read.
		return this;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getUpdatedTime() {
		return updatedTime;
	}

	public void setUpdatedTime(String updatedTime) {
		this.updatedTime = updatedTime;
	}
}
