package com.beltezo.android.risk.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The highest rate (percent) allowed for periods from minPeriod to maxPeriod months.
 */
public class RateLimitInfo extends RiskInfo {

	private int minPeriod = 0;
	private int maxPeriod = 0;
	private double rate = 0;

	public static List<RateLimitInfo> getList(String json) {
		Type tt = new TypeToken<List<RateLimitInfo>>() {
		}.getType();
		return new Gson().fromJson(json, tt);
	}

	/**
	 * Null when json is not a rate limit.
	 */
	public static RateLimitInfo getObj(String json) {
		return getObj(json, RateLimitInfo.class);
	}

	public boolean innerThis(int period) {
		return period >= minPeriod && period <= maxPeriod;
	}

	public double getRate() {
		return rate;
	}
}
