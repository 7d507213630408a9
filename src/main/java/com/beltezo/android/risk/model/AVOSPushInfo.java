/*
 * Holds one push message: id, type, action, title, text and a notification id. Fields start as
 * empty strings or 0. Only type decides isStartupRequestJoin.
 */
package com.beltezo.android.risk.model;

import com.beltezo.android.risk.push.AVOSPushType;

/**
 * A push message: the AVOS payload (com.avos.avoscloud.Data) plus what the receiver adds.
 */
public class AVOSPushInfo extends RiskInfo {

	private String id = "";
	private String type = "";
	private String action = "";
	private String msgTitle = "";
	private String message = "";
	/**
	 * Only written through setmNotificationId; no getter reads it back.
	 */
	private int mNotificationId = 0;

	public AVOSPushInfo() {
	}

	/**
	 * Null when json is not a push payload.
	 */
	public static AVOSPushInfo getObj(String json) {
		return getObj(json, AVOSPushInfo.class);
	}

	public boolean isStartupRequestJoin() {
		// Calling equals on the constant first makes a null type give false instead of throwing.
		return AVOSPushType.startup_requestJoin.type.equals(type);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setmNotificationId(int mNotificationId) {
		this.mNotificationId = mNotificationId;
	}
}
