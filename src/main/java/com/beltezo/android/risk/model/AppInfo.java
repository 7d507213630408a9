/*
 * A task or invest app entry with text fields for display and download. copy attaches the user's
 * access token to this same instance.
 */
package com.beltezo.android.risk.model;

/**
 * A task / invest app.
 */
public class AppInfo extends RiskInfo {

	private String id = "";
	private String packageName = "";
	private String title = "";
	private String logo = "";
	private String link = "";	//apk下载地址
	private String intro = "";
	private String requirement = "";
	private String category = "";
	private String size = "";
	private String bonus = "";
	private String image1 = "";
	private String image2 = "";
	private String investAmount = "";
	private String lastRate = "";
	private String lastIncome = "";
	private String remainDays = "";

	public AppInfo() {
	}

	/**
	 * Same lookup as getObj(json, AppInfo.class); nothing else is added.
	 */
	public static AppInfo creator(String json) {
		return getObj(json, AppInfo.class);
	}

	@Override
	public AppInfo copy(UserInfo info) {
		// Mutates and returns this object rather than creating a new one, so every holder of the
		// reference sees the new token.
		this.accessToken = info.getAccessToken();
		return this;
	}

	public String getId() {
		return id;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getLink() {
		return link;
	}

	public String getIntro() {
		return intro;
	}

	public String getRequirement() {
		return requirement;
	}

	public String getCategory() {
		return category;
	}

	public String getSize() {
		return size;
	}

	public String getBonus() {
		return bonus;
	}

	public String getImage1() {
		return image1;
	}

	public String getImage2() {
		return image2;
	}

	public String getInvestAmount() {
		return investAmount;
	}

	public String getLastRate() {
		return lastRate;
	}

	public String getLastIncome() {
		return lastIncome;
	}

	public String getRemainDays() {
		return remainDays;
	}
}
