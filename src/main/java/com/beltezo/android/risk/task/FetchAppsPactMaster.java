/*
 * Requests the task app list. fetch sends the user's risk data as JSON, with a fixed path that has
 * no id in it, to the inherited getJson; the two constructors differ only in whether a Looper goes
 * to the superclass.
 */
package com.beltezo.android.risk.task;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.UserInfo;

import org.json.JSONObject;

public interface FetchAppsPactMaster extends RiskPactMaster {

	static class FetchAppsPactLogic extends MZJPactLogic {

		/**
		 * @param looper
		 * @param listener
		 */
		public FetchAppsPactLogic(Looper looper, MZJPactListener listener) {
			super(looper, listener);
		}

		/**
		 * @param listener
		 */
		public FetchAppsPactLogic(MZJPactListener listener) {
			super(listener);
		}

		/**
		 * @param userInfo
		 */
		public void fetch(UserInfo userInfo) {
			String url = "http://risk.api.example/v1" + "/task/apps";
			JSONObject params = userInfo.getRiskInfo().getJson();
			getJson(url, params);
		}

	}

}
