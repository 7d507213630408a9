/*
 * Adds a single refresh token string, empty until set, to RiskInfo's fields.
 */
package com.beltezo.android.risk.model;

public class RefreshToken extends RiskInfo {

	private String refreshToken = "";

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	
}
