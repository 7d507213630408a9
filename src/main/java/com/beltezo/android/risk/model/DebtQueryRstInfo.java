/*
 * Query result that starts with the queried name and pin. The debt and faith lists start empty
 * rather than null, and allDetbs holds a double total.
 */
package com.beltezo.android.risk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of /riskquery: the person, his debts and breaches of faith.
 */
public class DebtQueryRstInfo extends RiskInfo {

	private String name = "";
	private String pin = "";
	private String level = "";
	private List<DebtInfo> debts = new ArrayList<DebtInfo>();
	private List<FaithInfo> faiths = new ArrayList<FaithInfo>();
	private double allDetbs = 0;

	public DebtQueryRstInfo() {
	}

	/**
	 * Copies only name and pin; level, both lists and the total keep their defaults.
	 */
	public DebtQueryRstInfo(DebtQueryInfo queryInfo) {
		this.name = queryInfo.name;
		this.pin = queryInfo.pin;
	}

	public String getName() {
		return name;
	}

	public String getPin() {
		return pin;
	}

	public String getLevel() {
		return level;
	}

	public List<DebtInfo> getDebts() {
		return debts;
	}

	public List<FaithInfo> getFaiths() {
		return faiths;
	}

	public double getAllDetbs() {
		return allDetbs;
	}

	/**
	 * The only settable field, so a total computed after construction can be stored here.
	 */
	public void setAllDetbs(double allDetbs) {
		this.allDetbs = allDetbs;
	}
}
