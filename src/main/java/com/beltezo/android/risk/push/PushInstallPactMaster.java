/*
 * Posts a push installation record, built from a PushInstallInfo's JSON, to the install endpoint
 * through the inherited postJson, with the listener passed to the base class.
 */
package com.beltezo.android.risk.push;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.PushInstallInfo;

import org.json.JSONObject;

public interface PushInstallPactMaster extends RiskPactMaster {

	public static class PushInstallPactLogic extends MZJPactLogic {
		public PushInstallPactLogic(Looper looper, MZJPactListener listener) {
			super(looper, listener);
		}

		public PushInstallPactLogic(MZJPactListener listener) {
			super(listener);
		}

		public void install(PushInstallInfo installInfo) {
			String url = "https://api.example/v1/push/install";
			JSONObject json = installInfo.getJson();
			postJson(url, json);
		}
	}

}
