/*
 * Requests the apps under "/task/apps/mine". fetch sends the user's risk data as JSON to the
 * inherited getJson with a fixed path; the two constructors differ only in whether a Looper goes
 * to the superclass.
 */
package com.beltezo.android.risk.task;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.UserInfo;

import org.json.JSONObject;

public interface MineAppsPactMaster extends RiskPactMaster {

	static class MineAppsPactLogic extends MZJPactLogic {

		/**
		 * @param looper
		 * @param listener
		 */
		public MineAppsPactLogic(Looper looper, MZJPactListener listener) {
			super(looper, listener);
		}

		/**
		 * @param listener
		 */
		public MineAppsPactLogic(MZJPactListener listener) {
			super(listener);
		}

		/**
		 * @param userInfo
		 */
		public void fetch(UserInfo userInfo) {
			String url = "http://risk.api.example/v1" + "/task/apps/mine";
			JSONObject params = userInfo.getRiskInfo().getJson();
			getJson(url, params);
		}

	}

}
