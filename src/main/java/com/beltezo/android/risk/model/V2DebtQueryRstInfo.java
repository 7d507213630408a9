/*
 * Carries the result of a debt query as plain strings: an overall risk value, a factor and a risk
 * string for each of debt, delay and breakfaith, and a tip text. It is a bare data holder with no
 * logic of its own beyond getters and setters.
 */
package com.beltezo.android.risk.model;

public class V2DebtQueryRstInfo extends RiskInfo {
	/**
	 * Every field starts as an empty string, so getters return "" until set. The setters store
	 * exactly what they receive, null included.
	 */
	private String riskValue = "";
	private String debtFactor = "";
	private String delayFactor = "";
	private String breakfaithFactor = "";
	private String debtRisk = "";
	private String delayRisk = "";
	private String breakfaithRisk = "";
	private String riskTip = "";
	
	
	public String getRiskValue() {
		return riskValue;
	}
	public void setRiskValue(String riskValue) {
		this.riskValue = riskValue;
	}
	public String getDebtRisk() {
		return debtRisk;
	}
	public void setDebtRisk(String debtRisk) {
		this.debtRisk = debtRisk;
	}
	public String getDelayRisk() {
		return delayRisk;
	}
	public void setDelayRisk(String delayRisk) {
		this.delayRisk = delayRisk;
	}
	public String getBreakfaithRisk() {
		return breakfaithRisk;
	}
	public void setBreakfaithRisk(String breakfaithRisk) {
		this.breakfaithRisk = breakfaithRisk;
	}
	public String getRiskTip() {
		return riskTip;
	}
	public void setRiskTip(String riskTip) {
		this.riskTip = riskTip;
	}
	public String getDebtFactor() {
		return debtFactor;
	}
	public void setDebtFactor(String debtFactor) {
		this.debtFactor = debtFactor;
	}
	public String getDelayFactor() {
		return delayFactor;
	}
	public void setDelayFactor(String delayFactor) {
		this.delayFactor = delayFactor;
	}
	public String getBreakfaithFactor() {
		return breakfaithFactor;
	}
	public void setBreakfaithFactor(String breakfaithFactor) {
		this.breakfaithFactor = breakfaithFactor;
	}
	
}
