/*
 * Adds a claims request to the RiskPactMaster family. ClaimsPactLogic passes its listener and
 * optional Looper unchanged to MZJPactLogic, and credits sends the info's JSON through the
 * inherited getJson call.
 */
package com.beltezo.android.risk.debt;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.RiskInfo;

import org.json.JSONObject;

public interface ClaimsPactMaster extends RiskPactMaster {
	class ClaimsPactLogic extends MZJPactLogic{
		public ClaimsPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public ClaimsPactLogic(MZJPactListener l) {
			super(l);
		}

		public void credits(final RiskInfo debtInfo){
			String url= "http://api.example/v1/debt/credits";
			JSONObject json = debtInfo.getJson();
			getJson(url, json);
		}
	}
}
