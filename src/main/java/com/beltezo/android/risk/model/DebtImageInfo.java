/*
 * Image request built either for a DebtImageType or for an existing image id.
 */
package com.beltezo.android.risk.model;

public class DebtImageInfo extends RiskInfo {

	private String id = "";
	private String type = "";

	public DebtImageInfo(DebtImageType type, UserInfo userInfo) {
		super(userInfo);
		// This constructor leaves id empty; the id constructor leaves type empty.
		this.type = type.type;
	}

	public DebtImageInfo(String id, UserInfo userInfo) {
		super(userInfo);
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}
}
