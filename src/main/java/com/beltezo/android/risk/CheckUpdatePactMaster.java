/*
 * Defines the request helper that checks for an app update by sending the user's JSON to the
 * update endpoint with a GET.
 */
package com.beltezo.android.risk;

import android.os.Looper;

import com.beltezo.android.risk.model.UserInfo;

import org.json.JSONObject;

public interface CheckUpdatePactMaster extends RiskPactMaster {

	static class CheckUpdatePactLogic extends MZJPactLogic {

		public CheckUpdatePactLogic(Looper looper, MZJPactListener pactListener) {
			super(looper, pactListener);
		}

		public CheckUpdatePactLogic(MZJPactListener listener) {
			super(listener);
		}

		public void check(UserInfo userInfo) {
			String url = "http://api.example/v1/checkupdate?client=android";
			JSONObject jsonObj = userInfo.getJson();
			// The user's JSON is passed along with the GET request; the client type is fixed in
			// the query string.
			getJson(url, jsonObj);
		}

	}

}
