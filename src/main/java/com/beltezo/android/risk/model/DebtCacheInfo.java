/*
 * Pairs a cache id with its stored content and a DebtCacheType tag. Unlike the other models here,
 * it does not extend RiskInfo.
 */
package com.beltezo.android.risk.model;

public class DebtCacheInfo {
	private String cache_id = "";
	private String cache_cnt = "";
	/**
	 * Stays NULL until setCache_tp is called.
	 */
	private DebtCacheType cache_tp = DebtCacheType.NULL;

	public DebtCacheInfo() {
		super();
	}

	/**
	 * Sets only the id; the content stays an empty string.
	 */
	public DebtCacheInfo(String cache_id) {
		super();
		this.cache_id = cache_id;
	}

	public String getCache_id() {
		return cache_id;
	}

	public void setCache_id(String cache_id) {
		this.cache_id = cache_id;
	}

	public String getCache_cnt() {
		return cache_cnt;
	}

	public void setCache_cnt(String cache_cnt) {
		this.cache_cnt = cache_cnt;
	}

	public DebtCacheType getCache_tp() {
		return cache_tp;
	}

	public void setCache_tp(DebtCacheType cache_tp) {
		this.cache_tp = cache_tp;
	}

}
