/*
 * Builds the request that fetches the investable apps: fetch sends the given user's JSON to the
 * endpoint via getJson. The result goes to the listener, on the given Looper when one is supplied.
 */
package com.beltezo.android.risk.invest;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.UserInfo;

import org.json.JSONObject;

public interface InvestablePactMaster extends RiskPactMaster {
	public static class InvestablePactLogic extends MZJPactLogic {

		public InvestablePactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public InvestablePactLogic(MZJPactListener l) {
			super(l);
		}

		public void fetch(UserInfo userInfo) {
			String url = "http://api.example/v1/task/apps/investable";
			// The user's own JSON is the whole request payload.
			JSONObject json = userInfo.getJson();
			getJson(url, json);
		}
	}

}
