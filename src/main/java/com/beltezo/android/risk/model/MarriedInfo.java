/*
 * Two marital states, each with a display label that toString returns and a boolean flag that is
 * true only for Married.
 */
package com.beltezo.android.risk.model;

import java.util.ArrayList;
import java.util.List;

public enum MarriedInfo {
	
	Married("已婚", true), 
	Non_Married("未婚", false);
	public String name;
	public boolean index;

	MarriedInfo(String name, boolean index) {
		this.index = index;
		this.name = name;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Returns a new list in declaration order on each call.
	 */
	public static List<MarriedInfo> getList() {
		List<MarriedInfo> rst = new ArrayList<MarriedInfo>();
		rst.add(Married);
		rst.add(Non_Married);
		return rst;
	}
}
