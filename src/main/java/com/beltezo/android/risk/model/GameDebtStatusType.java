/*
 * Lists the outcomes of the debt game, each with an integer code and a Chinese message, and
 * valueBy turns a stored code back into its constant. The three unsuccessful outcomes, 5 to 7,
 * share one message, so only the code tells them apart.
 */
package com.beltezo.android.risk.model;

public enum GameDebtStatusType {
	START_GAME(1, "开始游戏"),
	DAOQI_CHANGHUAN(2, "到期顺利偿还"),
	DAOQI_WEIHUAN(3, "对方债务到期后未还款"),
	ZHUIZHAI_SUCS(4, "千心万苦终于追回了本金，可以安心过个年了。"),
	ZIXING_ZHUIZHAI_UNSUCS(5, "很遗憾，对方失去音信您的借款有去无回，等待奇迹的出现吧！"),
	WEI_TUO_ZHUIZHAI_UNSUCS(6, "很遗憾，对方失去音信您的借款有去无回，等待奇迹的出现吧！"),
	FAYUAN_ZHUIZHAI_UNSUCS(7, "很遗憾，对方失去音信您的借款有去无回，等待奇迹的出现吧！"),
	FANGQI(8, "您放弃了追债，自认了倒霉！");

	public int status = 0;
	public String desc = "";

	/**
	 * Codes run from 1 to 8 in declaration order.
	 */
	GameDebtStatusType(int status, String desc) {
		this.status = status;
		this.desc = desc;
	}

	/**
	 * Starts from START_GAME and replaces it only when the code matches 2 to 8. So code 1 and any
	 * unknown code, such as 0 or 9, both return START_GAME.
	 */
	public static GameDebtStatusType valueBy(int status) {
		GameDebtStatusType statusType = GameDebtStatusType.START_GAME;
		if (status == GameDebtStatusType.DAOQI_CHANGHUAN.status) {
			statusType = GameDebtStatusType.DAOQI_CHANGHUAN;
		} else if (status == GameDebtStatusType.DAOQI_WEIHUAN.status) {
			statusType = GameDebtStatusType.DAOQI_WEIHUAN;
		} else if (status == GameDebtStatusType.ZHUIZHAI_SUCS.status) {
			statusType = GameDebtStatusType.ZHUIZHAI_SUCS;
		} else if (status == GameDebtStatusType.ZIXING_ZHUIZHAI_UNSUCS.status) {
			statusType = GameDebtStatusType.ZIXING_ZHUIZHAI_UNSUCS;
		} else if (status == GameDebtStatusType.WEI_TUO_ZHUIZHAI_UNSUCS.status) {
			statusType = GameDebtStatusType.WEI_TUO_ZHUIZHAI_UNSUCS;
		} else if (status == GameDebtStatusType.FAYUAN_ZHUIZHAI_UNSUCS.status) {
			statusType = GameDebtStatusType.FAYUAN_ZHUIZHAI_UNSUCS;
		} else if (status == GameDebtStatusType.FANGQI.status) {
			statusType = GameDebtStatusType.FANGQI;
		}
		return statusType;
	}
}
