/*
 * Fetches the investment list by posting the current user's JSON to a fixed endpoint with the
 * inherited getJson; results reach the listener passed to the constructor.
 */
package com.beltezo.android.risk.invest;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.UserInfo;

import org.json.JSONObject;

public interface InvestmentPactMaster extends RiskPactMaster {

	static class InvestmentPactLogic extends MZJPactLogic {

		public InvestmentPactLogic(Looper mainLooper, MZJPactListener pactListener) {
			super(mainLooper, pactListener);
		}

		public InvestmentPactLogic(MZJPactListener pactListener) {
			super(pactListener);
		}

		public void fetch(UserInfo currentUserInfo) {
			String actionUrl = "http://api.example/v1/task/apps/investment";
			// A null currentUserInfo throws here, before any request is made.
			JSONObject request = currentUserInfo.getJson();
			getJson(actionUrl, request);
		}
	}
}
