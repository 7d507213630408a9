/*
 * Requests a user's accounts. The nested logic class hands its listener, and optionally a looper,
 * to the base pact logic. Its fetch method builds JSON from the user's risk info and sends it with
 * the inherited getJson to a fixed accounts endpoint.
 */
package com.beltezo.android.risk.accounts;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.UserInfo;

import org.json.JSONObject;

public interface FetchAccoutPactMaster extends RiskPactMaster {

	class FetchAccoutPactLogic extends RiskPactMaster.MZJPactLogic {

		public FetchAccoutPactLogic(Looper mainLooper, MZJPactListener mzjPactListener) {
			super(mainLooper, mzjPactListener);
		}

		public FetchAccoutPactLogic(MZJPactListener mzjPactListener) {
			super(mzjPactListener);
		}

		public void fetch(UserInfo _userinfo){
			String url="https://service.example/v1/accounts";
			JSONObject json = _userinfo.getRiskInfo().getJson();
			getJson(url, json);
		}
	}
}
