/*
 * Lists debt record statuses by integer code and Chinese label; the codes jump from 3 to 100.
 */
package com.beltezo.android.risk.model;

public enum DebtInfoStauts {
	_1(1, " 待确认"), _2(2, " 已确认"), _3(3, " 已加密"), _100(100, " 已撤销"), _101(101, " 未确认撤销"), ;
	public int index;
	public String desc;

	DebtInfoStauts(int index, String desc) {
		this.index = index;
		this.desc = desc;
	}

}
