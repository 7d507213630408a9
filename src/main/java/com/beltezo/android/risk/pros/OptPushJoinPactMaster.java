/*
 * Sends a join request for a project. The project id and the chosen option's code go into the URL,
 * and the object's own JSON is the body.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.ProjectInfo4OptionJoin;

import org.json.JSONObject;

public interface OptPushJoinPactMaster extends RiskPactMaster {

	class OptPushJoinPactLogic extends MZJPactLogic {

		public OptPushJoinPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public OptPushJoinPactLogic(MZJPactListener l) {
			super(l);
		}

		public void join(ProjectInfo4OptionJoin proInfo) {
			// The option's code forms the last path segment, so project 7 with option code 1 posts
			// to /startup/7/join/1.
			String url = "http://api.example/v1" + String.format("/startup/%s/join/%s", proInfo.getId(), proInfo.getOption().option);
			JSONObject json = proInfo.getJson();
			postJson(url, json);
		}

	}

}
