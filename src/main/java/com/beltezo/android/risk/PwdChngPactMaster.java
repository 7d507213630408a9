/*
 * Sends a password-change request: chngPwd posts the PwdChngInfo JSON to a fixed endpoint through
 * MZJPactLogic.postJson, on a pact logic built with the listener and, optionally, the Looper given
 * to the constructor.
 */
package com.beltezo.android.risk;

import android.os.Looper;

import com.beltezo.android.risk.model.PwdChngInfo;

import org.json.JSONObject;

public interface PwdChngPactMaster extends RiskPactMaster {

	static public class PwdChngPactLogic extends MZJPactLogic {

		public PwdChngPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		/**
		 * Without a Looper argument, the choice of Looper is left to MZJPactLogic.
		 */
		public PwdChngPactLogic(MZJPactListener l) {
			super(l);
		}

		/**
		 * The request body is exactly info.getJson().
		 */
		public void chngPwd(PwdChngInfo info) {
			String url_chng = "https://api.example/v1/password/change";
			JSONObject jsonObject = info.getJson();
			postJson(url_chng, jsonObject);

		}
	}

}
