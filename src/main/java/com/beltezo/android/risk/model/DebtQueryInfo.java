/*
 * Holds a person's identity fields and integer query ratings as public fields.
 */
package com.beltezo.android.risk.model;

public class DebtQueryInfo extends RiskInfo {
	public String name;
	public String pin;
	public String phone;
	public int breakfaithRate;
	public int delayRate;
	public int debtRate;
	public int capitalLevel;

}
