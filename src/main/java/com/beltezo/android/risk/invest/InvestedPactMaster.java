/*
 * Fetches the invested-apps list by sending the current user's JSON to a fixed endpoint through
 * the inherited getJson; the reply goes to the listener given to the constructor.
 */
package com.beltezo.android.risk.invest;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.UserInfo;

import org.json.JSONObject;

public interface InvestedPactMaster extends RiskPactMaster {

	static class InvestedPactLogic extends MZJPactLogic {

		public InvestedPactLogic(Looper mainLooper, MZJPactListener pactListener) {
			super(mainLooper, pactListener);
		}

		public InvestedPactLogic(MZJPactListener pactListener) {
			super(pactListener);
		}

		public void fetch(UserInfo currentUserInfo) {
			String actionUrl = "http://api.example/v1/task/apps/invested";
			// currentUserInfo must not be null, since getJson is called on it directly.
			JSONObject request = currentUserInfo.getJson();
			getJson(actionUrl, request);
		}
	}
}
