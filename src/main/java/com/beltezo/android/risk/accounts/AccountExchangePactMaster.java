/*
 * Sends an account exchange request. The nested logic class is built with a listener, and
 * optionally a looper, which it passes to the base pact logic. Its exchange method takes the JSON
 * from an AccountOptInfo and posts it to a fixed exchange endpoint through the inherited postJson.
 */
package com.beltezo.android.risk.accounts;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.AccountOptInfo;

import org.json.JSONObject;

public interface AccountExchangePactMaster extends RiskPactMaster {

	class AccountExchangePactLogic extends RiskPactMaster.MZJPactLogic {

		public AccountExchangePactLogic(Looper mainLooper, RiskPactMaster.MZJPactListener mzjPactListener) {
			super(mainLooper, mzjPactListener);
		}

		public AccountExchangePactLogic(RiskPactMaster.MZJPactListener mzjPactListener) {
			super(mzjPactListener);
		}

		public void exchange(AccountOptInfo _accountOptInfo){
			String url="https://service.example/v1/accounts/exchange";
			JSONObject json = _accountOptInfo.getJson();
			postJson(url, json);
		}
	}
}
