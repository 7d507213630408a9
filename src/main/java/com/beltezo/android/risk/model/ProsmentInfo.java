/*
 * Holds the same three integer totals as InvestmentInfo, with the same names and 0 defaults, on
 * top of RiskInfo's token, device id and status; it has no logic beyond get and set.
 */
package com.beltezo.android.risk.model;

public class ProsmentInfo extends RiskInfo {

	private int totalContributionValue = 0;
	private int lastContributionValue = 0;
	private int totalInvestment = 0;
	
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
