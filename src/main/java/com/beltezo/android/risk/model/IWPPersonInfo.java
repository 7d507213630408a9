/*
 * A friend profile held as public text fields plus risk and icon ints. copy sets the token on this
 * same instance.
 */
package com.beltezo.android.risk.model;

/**
 * One friend of the 慧眼识人 game, filled by IWPFriendsInfo.getFried.
 */
public class IWPPersonInfo extends RiskInfo {

	public String userId = "";
	public String name = "";
	public String work = "";
	public String capital = "";
	public String relation = "";
	public String interest = "";
	public String purpose = "";
	public String other = "";
	/**
	 * Has no getter; it is read only through direct field access.
	 */
	public int risk = 0;
	public int icon = 0;

	@Override
	public IWPPersonInfo copy(UserInfo info) {
		// Changes this object in place and returns it, so chained calls keep the same reference.
		this.accessToken = info.getAccessToken();
		return this;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getWork() {
		return work;
	}

	public String getCapital() {
		return capital;
	}

	public String getRelation() {
		return relation;
	}

	public String getInterest() {
		return interest;
	}

	public String getPurpose() {
		return purpose;
	}

	public String getOther() {
		return other;
	}

	public int getIcon() {
		return icon;
	}
}
