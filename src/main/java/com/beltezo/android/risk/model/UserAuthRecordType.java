/*
 * Authentication states with integer codes 0 to 4 and display texts; NONE and WAIT_AUTH share the
 * same text.
 */
package com.beltezo.android.risk.model;

public enum UserAuthRecordType {

	NONE(0, "未认证"),
	WAIT_AUTH(1, "未认证"),
	AUTH_ED(2, "已认证"),
	AUTH_FAILTH(3, "认证失败"),
	AUTH_ING(4, "正在审核");

	public int index = 0;
	public String desc = "";
	
	UserAuthRecordType(int index, String desc) {
		this.index = index;
		this.desc = desc;
	}
	
	/**
	 * Falls back to NONE for any code that matches no other state, so 4 gives AUTH_ING while 0 or
	 * 9 give NONE.
	 */
	public static UserAuthRecordType valueBy(int index) {
		UserAuthRecordType auth = UserAuthRecordType.NONE;
		if (index == UserAuthRecordType.WAIT_AUTH.index) {
			auth = UserAuthRecordType.WAIT_AUTH;
		} else if (index == UserAuthRecordType.AUTH_ED.index) {
			auth = UserAuthRecordType.AUTH_ED;
		} else if (index == UserAuthRecordType.AUTH_FAILTH.index) {
			auth = UserAuthRecordType.AUTH_FAILTH;
		} else if (index == UserAuthRecordType.AUTH_ING.index) {
			auth = UserAuthRecordType.AUTH_ING;
		}
		return auth;
	}
	
}
