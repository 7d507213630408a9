/*
 * Project edit request with an id and two title/content pairs. Each field is set separately, and
 * only id can be read back.
 */
package com.beltezo.android.risk.model;

public class ProjectInfoOfEdit extends RiskInfo {

	private String id = "";
	private String title1 = "";
	private String content1 = "";
	private String title2 = "";
	private String content2 = "";

	public ProjectInfoOfEdit(UserInfo userInfo) {
		super(userInfo);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle1(String title1) {
		this.title1 = title1;
	}

	public void setContent1(String content1) {
		this.content1 = content1;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public void setContent2(String content2) {
		this.content2 = content2;
	}
}
