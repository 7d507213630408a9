/*
 * Posts user authentication data as JSON through the inherited postJson to a fixed endpoint.
 */
package com.beltezo.android.risk.profile;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.UserAuthSend;
import com.beltezo.android.risk.model.UserInfo;

import org.json.JSONObject;

public interface UserAuthPactMaster extends RiskPactMaster {
	class UserAuthPactLogic extends MZJPactLogic {
		public UserAuthPactLogic(Looper looper, MZJPactListener listener) {
			super(looper, listener);
		}

		public UserAuthPactLogic(MZJPactListener listener) {
			super(listener);
		}

		/**
		 * The access token is copied from userInfo onto the UserAuthSend first, then that object's
		 * JSON is built and posted, so userInfo contributes nothing else.
		 */
		public void post(UserAuthSend authed, UserInfo userInfo) {
			authed.setAccessToken(userInfo.getAccessToken());
			String url = "https://api.example/v1/user/auth/date";
			JSONObject json = authed.getJson();
			postJson(url, json);
		}
	}
}
