/*
 * Project status filters, each with a UI index, a server status code and a display text. Lookups
 * go back from either number.
 */
package com.beltezo.android.risk.pros;

public enum ProsChsType {

	/**
	 * _NEWEST and _null both have type -1, so getId returns "-1" for both, and isNewest has to
	 * compare the index.
	 */
	_NEWEST(-2, -1, ""),

	_null(-1, -1, ""),

	_find_cst(0, 1, "寻找受众中..."),

	_build_team(1, 2, "组建团队中..."),

	_market_test(2, 3, "市场测试中..."),

	_waiting_in_review(3, 4, "等待审核中..."),

	_test_ed(4, 5, "测试完成");

	public int index = -1;
	public int type = 0;

	public String desc = "";

	ProsChsType(int index, int type, String desc) {
		this.index = index;
		this.type = type;
		this.desc = desc;
	}

	public String getId() {
		return Integer.toString(type);
	}

	public int getStatus() {
		return type;
	}

	public boolean isNewest() {
		return index == _NEWEST.index;
	}

	public boolean isFindCstType() {
		return type == _find_cst.type;
	}

	public boolean isBuildTeamType() {
		return type == _build_team.type;
	}

	public boolean isMarkTestType() {
		return type == _market_test.type;
	}

	public boolean isTestedType() {
		return type == _test_ed.type;
	}

	public boolean isWatingInReviewType() {
		return type == _waiting_in_review.type;
	}

	/**
	 * Maps the codes 1 to 5, so 4 gives _waiting_in_review. Any other code gives _null.
	 */
	public static ProsChsType valueByType(int type) {
		ProsChsType rst = _null;
		if (type == _find_cst.type) {
			rst = _find_cst;
		} else if (type == _build_team.type) {
			rst = _build_team;
		} else if (type == _market_test.type) {
			rst = _market_test;
		} else if (type == _waiting_in_review.type) {
			rst = _waiting_in_review;
		} else if (type == _test_ed.type) {
			rst = _test_ed;
		}
		return rst;
	}

	/**
	 * Maps only the indexes 0 to 2. Index 3 gives _null even though _waiting_in_review has index
	 * 3.
	 */
	public static ProsChsType valueBy(int index) {
		ProsChsType rst = _null;
		if (index == _find_cst.index) {
			rst = _find_cst;
		} else if (index == _build_team.index) {
			rst = _build_team;
		} else if (index == _market_test.index) {
			rst = _market_test;
		}
		return rst;
	}
}
