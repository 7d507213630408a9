/*
 * Request model naming a project by id, with its income and per-stage user counts. The fields are
 * public and also have accessors, so they can be set either way.
 */
package com.beltezo.android.risk.model;

public class ProjectInfo4Feedback extends RiskInfo {

	public String id = "";	//*项目Id
	public int totalIncome = 0;	//*总体收益
	public int transferUser = 0;	//正处于转账中的用户数量
	public int paidUser = 0;	//正处于还款中的用户数量
	public int remainUser = 0;	//剩余用户数量
	
	public ProjectInfo4Feedback() {
		super();
	}
	
	public ProjectInfo4Feedback(UserInfo userInfo) {
		super(userInfo);
	}
	
	/**
	 * Takes the token from the given user through RiskInfo, then sets the project id, leaving
	 * income and the user counts at 0.
	 */
	public ProjectInfo4Feedback(UserInfo userInfo, String id) {
		super(userInfo);
		this.id = id;
	}
	
	public ProjectInfo4Feedback(String accessToken) {
		super(accessToken);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getTotalIncome() {
		return totalIncome;
	}

	public void setTotalIncome(int totalIncome) {
		this.totalIncome = totalIncome;
	}

	public int getTransferUser() {
		return transferUser;
	}

	public void setTransferUser(int transferUser) {
		this.transferUser = transferUser;
	}
	
	public int getPaidUser() {
		return paidUser;
	}
	
	public void setPaidUser(int paidUser) {
		this.paidUser = paidUser;
	}
	
	public int getRemainUser() {
		return remainUser;
	}
	
	public void setRemainUser(int remainUser) {
		this.remainUser = remainUser;
	}


}
