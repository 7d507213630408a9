/*
 * Enumerates cache kinds, each with an integer index and a Chinese label.
 */
package com.beltezo.android.risk.model;

public enum DebtCacheType {
	NULL(0, "未定义类型"), LOU(1, "电子借条"), DEBTS(2, "债务列表"), CRIDITS(3, "债权列表");
	public int index;
	public String desc;

	DebtCacheType(int index, String desc) {
		this.index = index;
		this.desc = desc;
	}

	/**
	 * Returns LOU for index 1 and NULL for every other index.
	 */
	public static DebtCacheType valueBy(int index) {
		DebtCacheType rst = DebtCacheType.NULL;
		if (index == DebtCacheType.LOU.index) {
			rst = DebtCacheType.LOU;
		}
		return rst;
	}

}
