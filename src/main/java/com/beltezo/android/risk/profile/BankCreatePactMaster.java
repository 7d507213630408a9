/*
 * Creates a bank account on the server by posting the JSON of a BankInfo through the inherited
 * postJson of the nested logic class.
 */
package com.beltezo.android.risk.profile;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.BankInfo;

import org.json.JSONObject;

public interface BankCreatePactMaster extends RiskPactMaster {
	class BankCreatePactLogic extends MZJPactLogic {
		public BankCreatePactLogic(Looper looper, MZJPactListener listener) {
			super(looper, listener);
		}

		public BankCreatePactLogic(MZJPactListener listener) {
			super(listener);
		}

		/**
		 * The address carries no account id, so all account data travels in the JSON body.
		 */
		public void add(BankInfo infoOfBank) {
			String url = "https://api.example/v1/bankaccount";
			JSONObject json = infoOfBank.getJson();
			postJson(url, json);
		}
	}
}
