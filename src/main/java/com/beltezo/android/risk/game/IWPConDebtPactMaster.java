/*
 * Posts a debt-return request for a friend game. The path carries the friend id and the chosen
 * settlement type, and the body is the friend record's risk-info JSON.
 */
package com.beltezo.android.risk.game;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.GameDebtConType;
import com.beltezo.android.risk.model.IWPFriendsInfo;

import org.json.JSONObject;

public interface IWPConDebtPactMaster extends RiskPactMaster{
	static class IWPConDebtPactLogic extends MZJPactLogic {

		public IWPConDebtPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public IWPConDebtPactLogic(MZJPactListener l) {
			super(l);
		}

		public void connDebt(IWPFriendsInfo friendsInfo, GameDebtConType conType) {
			// The type segment is conType.type. For friend 7 and a type value "a", the path
			// becomes "/games/friend/7/return/a".
			String url = "http://api.service.example/v1" + String.format("/games/friend/%s/return/%s",
					friendsInfo.getId(), conType.type);
			JSONObject json = friendsInfo.getRiskInfo().getJson();
			postJson(url, json);
		}
		
		
	}
}
