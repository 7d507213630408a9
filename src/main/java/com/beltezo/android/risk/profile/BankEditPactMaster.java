/*
 * Updates an existing bank account by posting the JSON of its BankInfo through the inherited
 * postJson.
 */
package com.beltezo.android.risk.profile;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.BankInfo;

import org.json.JSONObject;

public interface BankEditPactMaster extends RiskPactMaster {
	class BankEditPactLogic extends MZJPactLogic {
		public BankEditPactLogic(Looper looper, MZJPactListener listener) {
			super(looper, listener);
		}

		public BankEditPactLogic(MZJPactListener listener) {
			super(listener);
		}

		/**
		 * The account id is appended to the URL, so id 7 targets /bankaccount/7, and the body is
		 * the full JSON of the same object.
		 */
		public void edit(BankInfo infoOfBank) {
			String url = "http://api.example/v1/bankaccount/" + infoOfBank.getId();
			JSONObject json = infoOfBank.getJson();
			postJson(url, json);
		}
	}
}
