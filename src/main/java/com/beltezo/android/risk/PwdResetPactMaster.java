/*
 * Sends a password-reset request: resetPwd posts the PwdRestInfo JSON to a fixed endpoint through
 * MZJPactLogic.postJson, on a pact logic built with the listener and, optionally, the Looper given
 * to the constructor.
 */
package com.beltezo.android.risk;

import android.os.Looper;

import com.beltezo.android.risk.model.PwdRestInfo;

import org.json.JSONObject;

public interface PwdResetPactMaster extends RiskPactMaster {

	static public class ResetPwdPactLogic extends MZJPactLogic {

		public ResetPwdPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		/**
		 * Without a Looper argument, the choice of Looper is left to MZJPactLogic.
		 */
		public ResetPwdPactLogic(MZJPactListener l) {
			super(l);
		}

		/**
		 * Posts restInfo.getJson() unchanged as the body.
		 */
		public void resetPwd(PwdRestInfo restInfo) {
			String url_reset = "https://api.example/v1/password/reset";
			JSONObject jsonObject = restInfo.getJson();
			postJson(url_reset, jsonObject);

		}
	}
}
