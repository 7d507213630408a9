/*
 * Two sexes with display labels returned by toString and integer codes 1 and 2; getList returns a
 * new list in that order.
 */
package com.beltezo.android.risk.model;

import java.util.ArrayList;
import java.util.List;

public enum SexInfo {
	
	man("男", 1), 
	female("女", 2);
	public String name;
	public int index;

	SexInfo(String name, int index) {
		this.index = index;
		this.name = name;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	public static List<SexInfo> getList() {
		List<SexInfo> rst = new ArrayList<SexInfo>();
		rst.add(man);
		rst.add(female);
		return rst;
	}
}
