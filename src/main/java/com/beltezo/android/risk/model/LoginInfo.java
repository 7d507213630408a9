package com.beltezo.android.risk.model;

import java.util.Date;

import org.bu.android.misc.BuTimer;

/**
 * The /login answer. user comes in apart (DoLoginMaster parses it and calls setUser).
 */
public class LoginInfo extends RiskInfo {

	private UserInfo user = new UserInfo();
	private String refreshToken = "";
	private long expiresIn = 0;

	/**
	 * Puts the tokens and expiry on user and stamps updatedTime with now, which WelcomeMaster
	 * reads back to decide on a token refresh.
	 */
	public UserInfo createUserInfo() {
		user.setAccessToken(accessToken);
		user.setRefreshToken(refreshToken);
		user.setExpiresIn(expiresIn);
		user.setUpdatedTime(BuTimer.getSDFyyyy_MM_ddHHmmss().format(new Date()));
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}
}
