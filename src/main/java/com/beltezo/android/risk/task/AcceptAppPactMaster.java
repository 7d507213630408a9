/*
 * Sends the request that accepts one app task. accept puts the app's id into the task URL path and
 * passes that URL, with the app's risk data as JSON, to the inherited postJson.
 */
package com.beltezo.android.risk.task;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.AppInfo;

import org.json.JSONObject;

public interface AcceptAppPactMaster extends RiskPactMaster {

	static class AcceptAppPactLogic extends MZJPactLogic {

		/**
		 * @param looper
		 * @param listener
		 */
		public AcceptAppPactLogic(Looper looper, MZJPactListener listener) {
			super(looper, listener);
		}

		/**
		 * @param listener
		 */
		public AcceptAppPactLogic(MZJPactListener listener) {
			super(listener);
		}

		/**
		 * @param appInfo
		 */
		public void accept(AppInfo appInfo) {
			// The id is inserted through %s, so a null id becomes the literal path segment "null".
			String url = "http://risk.api.example/v1" + String.format("/task/apps/%s/accept", appInfo.getId());
			JSONObject params = appInfo.getRiskInfo().getJson();
			postJson(url, params);
		}

	}

}
