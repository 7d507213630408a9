/*
 * Uploads a project logo image. postBin gets a fixed image URL, the RiskInfo JSON and a file path.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.RiskInfo;

import org.json.JSONObject;

public interface PostProjectLogoPactMaster extends RiskPactMaster {

	class PostProjectLogoPactLogic extends MZJPactLogic {

		public PostProjectLogoPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public PostProjectLogoPactLogic(MZJPactListener l) {
			super(l);
		}

		public void post(RiskInfo info, String path) {
			// The URL carries no project id; only the JSON and the path vary between calls.
			String url = "http://api.example/v1/startup/upload/image";
			JSONObject json = info.getRiskInfo().getJson();
			postBin(url, json, path);
		}
	}

}
