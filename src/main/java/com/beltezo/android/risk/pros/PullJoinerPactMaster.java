/*
 * Sends a pull-join request for a project. The project's JSON body is posted to a path built from
 * its id, and the outcome is reported through the `MZJPactListener` given to the constructor.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.ProjectInfo4PullJoin;

import org.json.JSONObject;

public interface PullJoinerPactMaster extends RiskPactMaster {

	public static class PullJoinerPactLogic extends MZJPactLogic {

		public PullJoinerPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public PullJoinerPactLogic(MZJPactListener l) {
			super(l);
		}

		public void pullJoin(ProjectInfo4PullJoin proInfo) {

			// The project id is formatted into the path, for example id 7 gives
			// "/startup/7/pulljoin" under the fixed base.
			String url = "http://risk.example/v1" + String.format("/startup/%s/pulljoin", proInfo.getId());
			JSONObject json = proInfo.getJson();
			postJson(url, json);
		}

	}
}
