/*
 * Maps the type string carried in a push payload to a constant that also holds the notification
 * text for it; strings matching no known type map to _null.
 */
package com.beltezo.android.risk.push;

public enum AVOSPushType {

	_null("", "NULL"),
	// 债务确认（借条）
	debt_confirm("debt.confirm", "您有一张新的借条等待确认"),
	debt_confirmed("debt.confirmed", "您有一张借条已被确认"),
	debt_refused("debt.refused", "您有一张借条被拒绝"),
	debt_canceled("debt.canceled", "您有一张借条被撤销"),
	startup_requestJoin("startup.requestJoin", "邀请加入团");

	public String type = "";
	public String desc = "";

	private AVOSPushType(String type, String desc) {
		this.type = type;
		this.desc = desc;
	}

	public boolean isdebt_confirm() {
		return debt_confirm.type.equals(this.type);
	}

	public boolean isdebt_confirmed() {
		return debt_confirmed.type.equals(this.type);
	}

	public boolean isdebt_refused() {
		return debt_refused.type.equals(this.type);
	}

	public boolean isdebt_canceled() {
		return debt_canceled.type.equals(this.type);
	}

	/**
	 * Compares each known type in turn using equals on the constant's side, so a null or unknown
	 * argument falls through to _null; for example "debt.refused" yields debt_refused.
	 */
	public static AVOSPushType valueBy(String type) {
		AVOSPushType _type = _null;
		if (debt_confirm.type.equals(type))
			_type = debt_confirm;

		else if (debt_confirmed.type.equals(type))
			_type = debt_confirmed;

		else if (debt_refused.type.equals(type))
			_type = debt_refused;

		else if (debt_canceled.type.equals(type))
			_type = debt_canceled;

		else if (startup_requestJoin.type.equals(type))
			_type = startup_requestJoin;
		return _type;
	}
}
