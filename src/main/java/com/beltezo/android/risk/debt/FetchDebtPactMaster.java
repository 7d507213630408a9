/*
 * Fetches one debt's details: the push info id forms the request path, and the push info JSON,
 * carrying the access token DebtProcessLogic sets, is sent as parameters.
 */
package com.beltezo.android.risk.debt;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.AVOSPushInfo;

import org.json.JSONObject;

public interface FetchDebtPactMaster extends RiskPactMaster{

	public class FetchDebtPactLogic extends MZJPactLogic {

		public FetchDebtPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public FetchDebtPactLogic(MZJPactListener l) {
			super(l);
		}

		/**
		 * 获取债权详细信息
		 */
		public void fetch(AVOSPushInfo pushInfo) {
			// An id of "42" gives the path ".../v1/debt/42".
			String path = "https://api.riskapp.example/v1" + String.format("/debt/%s", pushInfo.getId());
			JSONObject params = pushInfo.getJson();
			getJson(path, params);
		}
	}

}
