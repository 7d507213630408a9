package com.beltezo.android.risk.model;

/**
 * The /checkupdate answer: the newest version code.
 */
public class ApkVersion extends RiskInfo {

	private int version = 0;

	public int getVersion() {
		return version;
	}
}
