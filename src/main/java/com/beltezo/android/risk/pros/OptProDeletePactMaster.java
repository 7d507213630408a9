/*
 * Sends the request that deletes one project. The project id goes into the URL, and the project's
 * RiskInfo JSON is posted as the body.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.ProjectInfo;

import org.json.JSONObject;

public interface OptProDeletePactMaster extends RiskPactMaster {

	class OptProDeletePactLogic extends MZJPactLogic {

		public OptProDeletePactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public OptProDeletePactLogic(MZJPactListener l) {
			super(l);
		}

		public void delete(ProjectInfo proInfo) {
			// The id fills the path, so project 42 posts to /startup/42/delete.
			String url = "http://api.example/v1" + String.format("/startup/%s/delete", proInfo.getId());
			JSONObject json = proInfo.getRiskInfo().getJson();
			postJson(url, json);
		}

	}

}
