/*
 * Lists venture categories, each keyed by a string index and labelled by desc, which toString
 * returns so a constant can be shown directly in a list. Null is the fallback with an empty index
 * and label.
 */
package com.beltezo.android.risk.model;

import java.util.ArrayList;
import java.util.List;

public enum VentureInfo {
	
	Null("", ""),
	Product("1", "产品"),
	Design("2", "设计"),
	/**
	 * This label and the next two end in a space, which toString returns unchanged.
	 */
	Technology("3", "技术 "),
	Marketing("4", "营销 "),
	Operations("5", "运营 "),;
	
	public String index = "";
	public String desc = "";
	
	VentureInfo(String index, String desc){
		this.index = index;
		this.desc = desc;
	}
	
	@Override
	public String toString() {
		return desc;
	}
	
	/**
	 * Null is left out, so only real categories are offered.
	 */
	public static List<VentureInfo> getList(){
		List<VentureInfo> rst = new ArrayList<VentureInfo>();
		rst.add(Product);
		rst.add(Design);
		rst.add(Technology);
		rst.add(Marketing);
		rst.add(Operations);
		return rst;
	}
	
	
	/**
	 * The call is Product.index.equals(index), so a null or unknown index such as "9" matches
	 * nothing and gives Null.
	 */
	public static VentureInfo valueBy(String index){
		VentureInfo info = Null;
		if(Product.index.equals(index)){
			info = Product;
		}else if(Design.index.equals(index)){
			info = Design;
		}else if(Technology.index.equals(index)){
			info = Technology;
		}else if(Marketing.index.equals(index)){
			info = Marketing;
		}else if(Operations.index.equals(index)){
			info = Operations;
		}
		
		return info;
	}

}
