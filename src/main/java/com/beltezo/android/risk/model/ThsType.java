/*
 * Three categories, each with a display label and an integer code from 1 to 3.
 */
package com.beltezo.android.risk.model;

public enum ThsType {

	_1("借贷相关", 1),
	_2("法律相关", 2),
	_3("债后服务", 3);

	public String name = "";
	public int index = 0;
	ThsType(String name, int index) {
		this.name = name;
		this.index = index;
	}
}
