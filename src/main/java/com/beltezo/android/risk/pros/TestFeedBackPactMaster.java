/*
 * Submits test feedback for a project. The project's JSON body is posted to a path built from its
 * id, and the outcome is reported through the `MZJPactListener` given to the constructor.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.ProjectInfo4Feedback;

import org.json.JSONObject;

public interface TestFeedBackPactMaster extends RiskPactMaster {

	public static class TestFeedBackPactLogic extends MZJPactLogic {

		public TestFeedBackPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public TestFeedBackPactLogic(MZJPactListener l) {
			super(l);
		}

		public void feedback(ProjectInfo4Feedback proInfo) {

			// The project id is formatted into the path, for example id 7 gives
			// "/startup/7/feedback" under the fixed base.
			String url = "http://risk.example/v1" + String.format("/startup/%s/feedback", proInfo.getId());
			JSONObject json = proInfo.getJson();
			postJson(url, json);
		}

	}
}
