/*
 * Tags debt images by a string code, with one predicate for each of the two real kinds.
 */
package com.beltezo.android.risk.model;

public enum DebtImageType {
	NULL("-1", ""), TYPE_1("1", "身份证,身份证正面照片"), TYPE_2("2", "借条，身份证反面照片");
	public String type = "";
	public String desc = "";

	DebtImageType(String type, String desc) {
		this.type = type;
		this.desc = desc;
	}

	/**
	 * Compares codes with equals, so NULL's "-1" matches neither predicate.
	 */
	public boolean isPin() {
		return TYPE_1.type.equals(this.type);
	}

	public boolean isDebt() {
		return TYPE_2.type.equals(this.type);
	}

}
