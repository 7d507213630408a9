/*
 * Pairs a project id with an integer investment amount on top of RiskInfo's token. The
 * three-argument constructor fills token, id and amount at once; the others leave id empty and the
 * amount at 0.
 */
package com.beltezo.android.risk.model;

public class ProjectInfo4Investment extends RiskInfo {

	private String id = "";
	private int investment = 0;

	public ProjectInfo4Investment() {
	}
	
	public ProjectInfo4Investment(UserInfo userInfo) {
		super(userInfo);
	}
	
	public ProjectInfo4Investment(UserInfo userInfo, String id, int investment) {
		super(userInfo);
		this.id = id;
		this.investment = investment;
	}
	
	public ProjectInfo4Investment(String accessToken) {
		super(accessToken);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getInvestment() {
		return investment;
	}

	public void setInvestment(int investment) {
		this.investment = investment;
	}

}
