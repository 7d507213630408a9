/*
 * Feedback text sent along with the user data passed to RiskInfo.
 */
package com.beltezo.android.risk.model;

public class FeedbackInfo extends RiskInfo {

	private String content = "";

	public FeedbackInfo(UserInfo userInfo, String content) {
		super(userInfo);
		this.content = content;
	}
}
