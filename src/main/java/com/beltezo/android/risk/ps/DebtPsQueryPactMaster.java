/*
 * Wraps the loan query request. DebtPsQueryPactLogic posts a PsDebtQueryInfo's JSON to a fixed
 * endpoint, and the result goes to the MZJPactListener given at construction. One constructor also
 * takes a Looper, which DebtGroupStep1Logic fills with the main looper.
 */
package com.beltezo.android.risk.ps;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.PsDebtQueryInfo;

import org.json.JSONObject;

public interface DebtPsQueryPactMaster extends RiskPactMaster {

	static class DebtPsQueryPactLogic extends MZJPactLogic {

		public DebtPsQueryPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public DebtPsQueryPactLogic(MZJPactListener l) {
			super(l);
		}

		public void query(PsDebtQueryInfo debtInfo) {
			String url = "https://service.example/v1/ps/debt/query";
			JSONObject json = debtInfo.getJson();
			postJson(url, json);
		}

	}
}
