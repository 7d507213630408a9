package com.beltezo.android.risk.model;

/**
 * A message to a service provider: id is the provider, queryId the loan need it answers.
 */
public class SendThsMsgInfo extends RiskInfo {

	private String id = "";
	private String queryId = "";
	private String message = "";

	public SendThsMsgInfo(ThsServiceInfo thsServiceInfo, UserInfo userInfo, String message) {
		super(userInfo);
		this.id = thsServiceInfo.getId();
		this.queryId = thsServiceInfo.getQueryId();
		this.message = message;
	}
}
