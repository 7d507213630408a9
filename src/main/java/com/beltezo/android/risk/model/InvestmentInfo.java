/*
 * Carries three integer investment totals on top of the token, device id and status from RiskInfo,
 * each 0 until set; there is no logic beyond get and set.
 */
package com.beltezo.android.risk.model;

public class InvestmentInfo extends RiskInfo {

	private int totalContributionValue = 0;	//*投资总额
	private int lastContributionValue = 0;	//*现有资金
	private int totalInvestment = 0;	//*总投资数量
	
	public int getTotalContributionValue() {
		return totalContributionValue;
	}
	
	public void setTotalContributionValue(int totalContributionValue) {
		this.totalContributionValue = totalContributionValue;
	}
	
	public int getLastContributionValue() {
		return lastContributionValue;
	}
	
	public void setLastContributionValue(int lastContributionValue) {
		this.lastContributionValue = lastContributionValue;
	}
	
	public int getTotalInvestment() {
		return totalInvestment;
	}
	
	public void setTotalInvestment(int totalInvestment) {
		this.totalInvestment = totalInvestment;
	}

}
