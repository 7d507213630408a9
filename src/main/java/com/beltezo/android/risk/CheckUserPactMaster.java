/*
 * Defines the request helper that asks the server about a user by phone number, sending the user
 * JSON with a GET.
 */
package com.beltezo.android.risk;

import android.os.Looper;

import com.beltezo.android.risk.model.CheckUserInfo;

import org.json.JSONObject;

public interface CheckUserPactMaster extends RiskPactMaster {

	static class CheckUserPactLogic extends MZJPactLogic {

		public CheckUserPactLogic(Looper looper, MZJPactListener pactListener) {
			super(looper, pactListener);
		}

		public CheckUserPactLogic(MZJPactListener listener) {
			super(listener);
		}

		public void check(CheckUserInfo userInfo) {
			// The phone is appended as a path segment, for example phone "123" gives
			// "/user/check/123"; a null phone becomes "null" through the string concatenation.
			String url = "http://api.example/v1"
					+ String.format("/user/check/%s", userInfo.getPhone() + "");
			JSONObject jsonObj = userInfo.getJson();
			getJson(url, jsonObj);
		}

	}

}
