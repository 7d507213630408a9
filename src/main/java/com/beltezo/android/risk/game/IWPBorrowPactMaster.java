/*
 * Sends a borrow request in a friend game. It builds a path from the friend record's id and the
 * player's user id, then posts the player's risk-info JSON to it through MZJPactLogic.
 */
package com.beltezo.android.risk.game;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.IWPFriendsInfo;
import com.beltezo.android.risk.model.IWPPersonInfo;

import org.json.JSONObject;

public interface IWPBorrowPactMaster extends RiskPactMaster {
	static class IWPBorrowPactLogic extends MZJPactLogic {

		public IWPBorrowPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public IWPBorrowPactLogic(MZJPactListener l) {
			super(l);
		}

		public void borrow(IWPPersonInfo info, IWPFriendsInfo friendsInfo) {
			// With friend id 7 and user id 42, the path part becomes "/games/friend/7/borrow/42".
			String url = "http://api.service.example/v1" + String.format("/games/friend/%s/borrow/%s",
					friendsInfo.getId(), info.getUserId());
			JSONObject json = info.getRiskInfo().getJson();
			postJson(url, json);
		}

	}
}
