/*
 * Reads and writes ratings for one app task. postRate and getRate build the same ratings URL from
 * the rating object's id and send the same JSON taken from that object; they differ only in
 * handing it to the inherited postJson or getJson.
 */
package com.beltezo.android.risk.task;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.AppRateInfo;

import org.json.JSONObject;

public interface RateAppPactMaster extends RiskPactMaster {

	static class RateAppPactLogic extends MZJPactLogic {

		/**
		 * @param looper
		 * @param listener
		 */
		public RateAppPactLogic(Looper looper, MZJPactListener listener) {
			super(looper, listener);
		}

		/**
		 * @param listener
		 */
		public RateAppPactLogic(MZJPactListener listener) {
			super(listener);
		}

		/**
		 * @param appRateInfo
		 */
		public void postRate(AppRateInfo appRateInfo) {
			String url = "http://risk.api.example/v1" + String.format("/task/apps/%s/ratings", appRateInfo.getId());
			// The whole rating object's JSON is the body, not the app's risk data as in the accept
			// and discard requests.
			JSONObject params = appRateInfo.getJson();
			postJson(url, params);
		}

		/**
		 * @param appRateInfo
		 */
		public void getRate(AppRateInfo appRateInfo) {
			String url = "http://risk.api.example/v1" + String.format("/task/apps/%s/ratings", appRateInfo.getId());
			JSONObject params = appRateInfo.getJson();
			// The read request sends the same JSON as the write request, so the rating object must
			// be filled in before either call.
			getJson(url, params);
		}
	}

}
