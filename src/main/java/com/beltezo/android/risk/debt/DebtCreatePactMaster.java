/*
 * Adds a debt-creation request. DebtCreatePactLogic passes its listener and optional Looper to
 * MZJPactLogic, and create sends the DebtInfo's JSON body through the inherited postJson call to
 * the debt endpoint.
 */
package com.beltezo.android.risk.debt;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.DebtInfo;

import org.json.JSONObject;

public interface DebtCreatePactMaster extends RiskPactMaster {
	class DebtCreatePactLogic extends MZJPactLogic{
		public DebtCreatePactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public DebtCreatePactLogic(MZJPactListener l) {
			super(l);
		}

		public void create(final DebtInfo debtInfo){
			String url= "http://api.example/v1/debt";
			JSONObject json = debtInfo.getJson();
			postJson(url, json);
		}
	}
}
