/*
 * Sends the request that discards one app task. discard builds the same kind of URL as the accept
 * request but ends it in "/discard", then passes it and the app's risk data as JSON to the
 * inherited postJson.
 */
package com.beltezo.android.risk.task;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.AppInfo;

import org.json.JSONObject;

public interface DiscardAppPactMaster extends RiskPactMaster {

	static class DiscardAppPactLogic extends MZJPactLogic {

		/**
		 * @param looper
		 * @param listener
		 */
		public DiscardAppPactLogic(Looper looper, MZJPactListener listener) {
			super(looper, listener);
		}

		/**
		 * @param listener
		 */
		public DiscardAppPactLogic(MZJPactListener listener) {
			super(listener);
		}

		/**
		 * @param appInfo
		 */
		public void discard(AppInfo appInfo) {
			// The id goes into the path unescaped through %s, so a null id yields the segment
			// "null".
			String url = "http://risk.api.example/v1" + String.format("/task/apps/%s/discard", appInfo.getId());
			JSONObject params = appInfo.getRiskInfo().getJson();
			postJson(url, params);
		}

	}

}
