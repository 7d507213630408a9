/*
 * Requests the debt list: DebtsPactLogic sends the JSON of the given RiskInfo as parameters to the
 * fixed debts endpoint through getJson, and the result goes to the listener given at construction.
 */
package com.beltezo.android.risk.debt;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.RiskInfo;

import org.json.JSONObject;

public interface DebtsPactMaster extends RiskPactMaster{

	public class DebtsPactLogic extends MZJPactLogic {

		public DebtsPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public DebtsPactLogic(MZJPactListener l) {
			super(l);
		}
		
		/**
		 * 获取债权列表
		 */
		public void debts(RiskInfo debtInfo) {
			String path = "https://api.riskapp.example/v1/debt/debts";
			JSONObject params = debtInfo.getJson();
			getJson(path, params);
		}
	}

}
