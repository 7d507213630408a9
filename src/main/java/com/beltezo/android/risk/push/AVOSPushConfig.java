/*
 * Holds the push service application id and key as shared string constants.
 */
package com.beltezo.android.risk.push;

public class AVOSPushConfig {

	public static final String push_appid = "YOUR_PUSH_APP_ID";
	public static final String push_appkey = "YOUR_PUSH_APP_KEY";
}
