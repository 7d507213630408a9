/*
 * Uploads a head image: post hands a fixed upload URL, the JSON from the given object's
 * getRiskInfo, and a path to the inherited postBin.
 */
package com.beltezo.android.risk.profile;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.RiskInfo;

import org.json.JSONObject;

public interface HeadPostPactMaster extends RiskPactMaster {
	class HeadPostPactLogic extends MZJPactLogic {
		public HeadPostPactLogic(Looper looper, MZJPactListener listener) {
			super(looper, listener);
		}

		public HeadPostPactLogic(MZJPactListener listener) {
			super(listener);
		}

		/**
		 * The path is passed on unchanged, and the URL does not depend on the user.
		 */
		public void post(RiskInfo userInfo, String path) {
			String url = "http://api.example/v1/user/upload/head";
			JSONObject json = userInfo.getRiskInfo().getJson();
			postBin(url, json, path);
		}
	}
}
