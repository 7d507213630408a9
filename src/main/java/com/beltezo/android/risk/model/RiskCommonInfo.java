/*
 * Generic request model tagged by a type, with an id and untyped data; only the rate-limit type
 * has its own constructor.
 */
package com.beltezo.android.risk.model;

public class RiskCommonInfo extends RiskInfo {

	public enum RiskCommonType {
		NULL(0),
		RATE_LIMITS(1);
		public int index = 0;
		RiskCommonType(int index) {
			this.index = index;
		}
		
		/**
		 * Maps only 1 to RATE_LIMITS; 0 and every unknown value, such as 5, give NULL.
		 */
		public static RiskCommonType valueBy(int index) {
			RiskCommonType rst = NULL;
			if (index == RATE_LIMITS.index) {
				rst = RATE_LIMITS;
			}
			return rst;
		}
	}
	
	private RiskCommonType type = RiskCommonType.NULL;
	private String id = "";
	private Object data = "";
	
	public RiskCommonInfo() {
	}
	
	public RiskCommonInfo(RiskCommonType type) {
		this.type = type;
	}
	
	public RiskCommonInfo(String id, RateLimitInfo rateLimit) {
		this.id = id;
		this.type = RiskCommonType.RATE_LIMITS;
		// Stores the rate limit as its toString text, not the object, so data holds a string; a
		// null rateLimit throws NullPointerException here.
		this.data = rateLimit.toString();
	}

	public RiskCommonType getType() {
		return type;
	}

	public void setType(RiskCommonType type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
	
}
