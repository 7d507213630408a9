/*
 * Request for a project id and a phone number, sent with the given user data.
 */
package com.beltezo.android.risk.model;

public class ProjectInfo4PullJoin extends RiskInfo {

	private String id = "";
	private String phone = "";

	public ProjectInfo4PullJoin(UserInfo userInfo, String id, String phone) {
		super(userInfo);
		this.id = id;
		this.phone = phone;
	}

	public String getId() {
		return id;
	}
}
