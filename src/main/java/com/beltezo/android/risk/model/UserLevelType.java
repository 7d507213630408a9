/*
 * Maps each numeric user rating level to a description, a hint for reaching the next level and an
 * array of drawable icons used as its badge. The enum constants carry all the data. getLevels
 * fixes the order, and valueBy scans that order by level number, falling back to NON when nothing
 * matches.
 */
package com.beltezo.android.risk.model;

import com.beltezo.android.risk.R;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.misc.BuStringUtils;

public enum UserLevelType {
	
	NON(2, "暂停服务，等待处理违规", "下一评级提示：\n请处理违规", new Integer[]{R.drawable.v2_doc_star_bad, R.drawable.v2_doc_star_bad, R.drawable.v2_doc_star_bad, R.drawable.v2_doc_star_bad, R.drawable.v2_doc_star_bad}),
	LEVEL_3(3, "正常服务", "下一评级提示：\n请进行实名认证", new Integer[]{R.drawable.v2_doc_star, R.drawable.v2_doc_star, R.drawable.v2_doc_star}),
	LEVEL_4(4, "获得贡献收益权", "下一评级提示：\n邀请3位好友加入", new Integer[]{R.drawable.v2_doc_star, R.drawable.v2_doc_star, R.drawable.v2_doc_star, R.drawable.v2_doc_star}),
	LEVEL_5(5, "获得兑换权", "", new Integer[]{R.drawable.v2_doc_star, R.drawable.v2_doc_star, R.drawable.v2_doc_star, R.drawable.v2_doc_star, R.drawable.v2_doc_star}),
	LEVEL_6(6, "获得提现权", "", new Integer[]{R.drawable.v2_doc_moon}),
	LEVEL_7(7, "平台内借贷利率下降20%", "", new Integer[]{R.drawable.v2_doc_moon, R.drawable.v2_doc_moon, R.drawable.v2_doc_moon}),
	LEVEL_8(8, "获得50万元免息贷款(一年)机会一次", "", new Integer[]{R.drawable.v2_doc_sun}),
	LEVEL_9(9, "获得100万元免息贷款(一年)机会一次", "", new Integer[]{R.drawable.v2_doc_sun, R.drawable.v2_doc_sun}),;
	
	public int level;
	public String desc = "";
	/**
	 * This default is kept whenever the constructor gets an empty tip, so LEVEL_5 through LEVEL_9,
	 * which pass "", all show this hint.
	 */
	public String nextTip = "下一评级提示：\n邀请3位好友加入";
	/**
	 * The array length is the number of icons drawn, e.g. LEVEL_7 shows three moon icons.
	 */
	public Integer[] res = new Integer[0];
	UserLevelType(int level, String desc, String tip, Integer[] res){
		this.level = level;
		this.desc = desc;
		this.res = res;
		if(!BuStringUtils.isEmpety(tip)){
			this.nextTip = tip;	
		}
	}
	
	/**
	 * Builds a new list on each call, in ascending level order starting with NON at level 2.
	 */
	public static List<UserLevelType> getLevels(){
		List<UserLevelType> levels = new ArrayList<UserLevelType>();
		levels.add(NON);
		levels.add(LEVEL_3);
		levels.add(LEVEL_4);
		levels.add(LEVEL_5);
		levels.add(LEVEL_6);
		levels.add(LEVEL_7);
		levels.add(LEVEL_8);
		levels.add(LEVEL_9);
		return levels;
	}

	/**
	 * Linear search over getLevels: valueBy(7) returns LEVEL_7, while valueBy(1) or valueBy(10)
	 * finds no match and returns NON.
	 */
	public static UserLevelType valueBy(int index){
		UserLevelType rst = NON;
		for(UserLevelType t : getLevels()){
			if(t.level == index){
				rst = t;
				break;
			}
		}
		return rst;
	}
	
	
}
