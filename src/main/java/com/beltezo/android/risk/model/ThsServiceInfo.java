/*
 * Holds one third-party service provider's details, the category it was asked for, and the
 * requesting user passed to RiskInfo. The category is never null after construction, because a
 * null type keeps the default empty PsInfoType. getQueryId reads the query id from that category,
 * and SendThsMsgInfo copies the id and query id from here to address a message.
 */
package com.beltezo.android.risk.model;

import com.beltezo.android.risk.ps.PsInfoType;

import java.util.List;

/**
 * A third-party service provider of /ps/user/...; psInfoType is the category asked for.
 */
public class ThsServiceInfo extends RiskInfo {

	private PsInfoType psInfoType = new PsInfoType();
	private String id = "";
	private String name = "";
	private String address = "";
	private String intro = "";
	private String logo = "";
	private String linkman = "";
	private String phone = "";
	private String serviceRange = "";
	private String features = "";
	/**
	 * Unlike the other fields, facts has no default, so callers of getFacts must allow for null.
	 */
	private List<FactInfo> facts;

	public ThsServiceInfo(PsInfoType type, UserInfo userInfo) {
		super(userInfo);
		// A null type keeps the empty default, so getQueryId returns "" instead of throwing.
		if (type != null) {
			this.psInfoType = type;
		}
	}

	public PsInfoType getType() {
		return psInfoType;
	}

	public String getQueryId() {
		return psInfoType == null ? "" : psInfoType.getQueryId();
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getIntro() {
		return intro;
	}

	public String getLogo() {
		return logo;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getPhone() {
		return phone;
	}

	public String getServiceRange() {
		return serviceRange;
	}

	public String getFeatures() {
		return features;
	}

	public List<FactInfo> getFacts() {
		return facts;
	}
}
