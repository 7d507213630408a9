/*
 * Project-creation request: name and image, plus the first title and content taken from a
 * ProDynamicEditInfo.
 */
package com.beltezo.android.risk.model;

import com.beltezo.android.risk.pros.ProDynamicEditInfo;

public class ProjectInfoOfCreate extends RiskInfo {

	private String name = "";
	private String image = "";
	private String title1 = "";
	private String content1 = "";

	public ProjectInfoOfCreate(UserInfo userInfo) {
		super(userInfo);
	}

	/**
	 * editInfo may be null, then the step-1 texts stay empty.
	 */
	public void reset(String name, String image, ProDynamicEditInfo editInfo) {
		// name and image are overwritten on every call, even with null.
		this.name = name;
		this.image = image;
		// A null editInfo leaves title1 and content1 as they were, so on a reused object they keep
		// the previous call's values.
		if (editInfo != null) {
			this.title1 = editInfo.getTitle();
			this.content1 = editInfo.getDesc();
		}
	}
}
