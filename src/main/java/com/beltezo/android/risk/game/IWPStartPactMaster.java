/*
 * Starts a friend game by posting the user's risk-info JSON to a fixed endpoint, with no path
 * parameters.
 */
package com.beltezo.android.risk.game;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.UserInfo;

import org.json.JSONObject;

public interface IWPStartPactMaster extends RiskPactMaster {
	static class IWPStartPactLogic extends MZJPactLogic {

		public IWPStartPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public IWPStartPactLogic(MZJPactListener l) {
			super(l);
		}

		public void start(UserInfo info) {
			String url = "http://api.service.example/v1/games/friend";
			JSONObject json = info.getRiskInfo().getJson();
			postJson(url, json);
		}

	}
}
