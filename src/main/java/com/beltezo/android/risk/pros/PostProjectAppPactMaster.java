/*
 * Uploads an application file for a project. postBin gets a fixed upload URL, the RiskInfo JSON
 * and a file path.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.RiskInfo;

import org.json.JSONObject;

public interface PostProjectAppPactMaster extends RiskPactMaster {

	class PostProjectAppPactLogic extends MZJPactLogic {

		public PostProjectAppPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public PostProjectAppPactLogic(MZJPactListener l) {
			super(l);
		}

		public void post(RiskInfo info, String path) {
			// The URL carries no project id; only the JSON and the path vary between calls.
			String url = "http://api.example/v1/startup/upload/app";
			JSONObject json = info.getRiskInfo().getJson();
			postBin(url, json, path);
		}

	}

}
