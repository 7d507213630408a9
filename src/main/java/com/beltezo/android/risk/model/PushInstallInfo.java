/*
 * Push-installation registration that takes a bare access token string instead of a UserInfo.
 */
package com.beltezo.android.risk.model;

public class PushInstallInfo extends RiskInfo {

	private String installationId = "";

	public PushInstallInfo(String installationId, String accessToken) {
		super(accessToken);
		this.installationId = installationId;
	}
}
