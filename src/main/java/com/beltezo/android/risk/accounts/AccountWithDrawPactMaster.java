/*
 * Sends an account withdrawal request. The nested logic class passes its listener, and optionally
 * a looper, to the base pact logic. Its withdraw method takes the JSON of an AccountOptInfo and
 * posts it to a fixed withdraw endpoint through the inherited postJson.
 */
package com.beltezo.android.risk.accounts;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.AccountOptInfo;

import org.json.JSONObject;

public interface AccountWithDrawPactMaster extends RiskPactMaster {

	class AccountWithDrawPactLogic extends RiskPactMaster.MZJPactLogic {

		public AccountWithDrawPactLogic(Looper mainLooper, RiskPactMaster.MZJPactListener mzjPactListener) {
			super(mainLooper, mzjPactListener);
		}

		public AccountWithDrawPactLogic(RiskPactMaster.MZJPactListener mzjPactListener) {
			super(mzjPactListener);
		}

		public void withdraw(AccountOptInfo _accountOptInfo){
			String url="https://service.example/v1/accounts/withdraw";
			JSONObject json = _accountOptInfo.getJson();
			postJson(url, json);
		}
	}
}
