/*
 * Requests the next task app. fetchNext sends the user's risk data as JSON, with the fixed
 * "/task/apps/next" path, to the inherited getJson; the two constructors differ only in whether a
 * Looper goes to the superclass.
 */
package com.beltezo.android.risk.task;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.UserInfo;

import org.json.JSONObject;

public interface FetchNextAppPactMaster extends RiskPactMaster {

	static class FetchNextAppPactLogic extends MZJPactLogic {

		/**
		 * @param looper
		 * @param listener
		 */
		public FetchNextAppPactLogic(Looper looper, MZJPactListener listener) {
			super(looper, listener);
		}

		/**
		 * @param listener
		 */
		public FetchNextAppPactLogic(MZJPactListener listener) {
			super(listener);
		}

		/**
		 * @param userInfo
		 */
		public void fetchNext(UserInfo userInfo) {
			String url = "http://risk.api.example/v1" + "/task/apps/next";
			JSONObject params = userInfo.getRiskInfo().getJson();
			getJson(url, params);
		}

	}

}
