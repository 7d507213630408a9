/*
 * Request naming one project member, built by copying both ids at construction.
 */
package com.beltezo.android.risk.model;

public class ProjectInfoOfFetchPhone extends RiskInfo {

	private String projectId = "";
	private String userId = "";

	public ProjectInfoOfFetchPhone(ProjectInfo projectInfo, ProfileInfo member, UserInfo userInfo) {
		super(userInfo);
		// projectInfo and member must be non-null; their ids are read once here and not tracked
		// afterwards.
		this.projectId = projectInfo.getId();
		this.userId = member.getId();
	}

	public String getProjectId() {
		return projectId;
	}

	public String getUserId() {
		return userId;
	}
}
