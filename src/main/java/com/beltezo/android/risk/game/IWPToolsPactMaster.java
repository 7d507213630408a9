/*
 * Posts a prop-use request for a friend game. The friend record's id is placed in the path and its
 * risk-info JSON is sent as the body.
 */
package com.beltezo.android.risk.game;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.IWPFriendsInfo;

import org.json.JSONObject;

public interface IWPToolsPactMaster extends RiskPactMaster{
	static class IWPToolsPactLogic extends MZJPactLogic {

		public IWPToolsPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public IWPToolsPactLogic(MZJPactListener l) {
			super(l);
		}

		public void useprop(IWPFriendsInfo info) {
			// For friend id 7, the appended path is "/games/friend/7/useprop".
			String url = "http://api.service.example/v1" + String.format("/games/friend/%s/useprop", info.getId());
			JSONObject json = info.getRiskInfo().getJson();
			postJson(url, json);
		}
	}
}
