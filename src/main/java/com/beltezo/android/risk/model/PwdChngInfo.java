/*
 * Password change request carrying the old and new password; only the new one can be read back.
 */
package com.beltezo.android.risk.model;

import com.beltezo.android.risk.boot.RiskApplication;

public class PwdChngInfo extends RiskInfo {

	private String oldPassword = "";
	private String newPassword = "";

	/**
	 * Sent with the token of the current user.
	 */
	public PwdChngInfo(String oldPassword, String newPassword) {
		super(RiskApplication.getCurrentUser());
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}
}
