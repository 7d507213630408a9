package com.beltezo.android.risk.model;

/**
 * A key/value fact of a profile or a service provider.
 */
public class FactInfo extends RiskInfo {

	private String key = "";
	private String value = "";

	public boolean keyEquals(String key, boolean ignoreCase) {
		return ignoreCase ? key.equalsIgnoreCase(this.key) : key.equals(this.key);
	}

	public String getValue() {
		return value;
	}
}
