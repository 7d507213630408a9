/*
 * Gives each action type an integer code from 1 to 4, and valueBy maps a code back to its
 * constant.
 */
package com.beltezo.android.risk.model;

/**
 * 每个游戏阶段里面使用的对战类型
 */
public enum GameDebtConType {
	FALV_TUJING(1), QIZI_TAOZHAI(2), ZHUIZHAI_GONGSI(3), FANGQI(4);
	public int type = 0;

	GameDebtConType(int type) {
		this.type = type;
	}
	
	/**
	 * Any tag outside 1 to 4, such as 0, returns FALV_TUJING, the same result as tag 1.
	 */
	public static GameDebtConType valueBy(int tag) {
		GameDebtConType statusType = GameDebtConType.FALV_TUJING;
		if (tag == GameDebtConType.FALV_TUJING.type) {
			statusType = GameDebtConType.FALV_TUJING;
		} else if (tag == GameDebtConType.QIZI_TAOZHAI.type) {
			statusType = GameDebtConType.QIZI_TAOZHAI;
		} else if (tag == GameDebtConType.ZHUIZHAI_GONGSI.type) {
			statusType = GameDebtConType.ZHUIZHAI_GONGSI;
		} else if (tag == GameDebtConType.FANGQI.type) {
			statusType = GameDebtConType.FANGQI;
		}
		return statusType;
	}
}
