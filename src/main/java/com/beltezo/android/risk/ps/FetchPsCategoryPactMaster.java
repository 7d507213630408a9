/*
 * Sends a RiskInfo's JSON to a fixed category endpoint using getJson, where the loan query uses
 * postJson. The outcome reaches the MZJPactListener passed to the constructor, with an optional
 * Looper as in the loan query.
 */
package com.beltezo.android.risk.ps;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.RiskInfo;

import org.json.JSONObject;

public interface FetchPsCategoryPactMaster  extends RiskPactMaster {

	static class FetchPsCategoryPactLogic extends MZJPactLogic {

		public FetchPsCategoryPactLogic(Looper looper,
				MZJPactListener l) {
			super(looper, l);
		}

		public FetchPsCategoryPactLogic(
				MZJPactListener l) {
			super(l);
		}
 
		public void fetch(RiskInfo info) {
			String url = "https://service.example/v1/ps/category";
			JSONObject json = info.getJson();
			 
			getJson(url, json);

		}

	}
	 
}
