/*
 * Defines the request helper that asks the server to send an SMS verification code, posting the
 * captcha details as JSON and reporting back through the given listener.
 */
package com.beltezo.android.risk;

import android.os.Looper;

import com.beltezo.android.risk.model.CaptchaInfo;

import org.json.JSONObject;

public interface CaptchaFetchPactMaster extends RiskPactMaster {

	static class CaptchaFetchPactLogic extends MZJPactLogic {

		public CaptchaFetchPactLogic(Looper looper, MZJPactListener pactListener) {
			super(looper, pactListener);
		}

		public CaptchaFetchPactLogic(MZJPactListener listener) {
			super(listener);
		}

		public void fetchCaptcha(CaptchaInfo captchaInfo) {
			String url = "https://api.example/v1/validate/request/sms";
			JSONObject jsonObj = captchaInfo.getJson();
			// The JSON body comes entirely from the CaptchaInfo, so phone and type must be set
			// before this call.
			postJson(url, jsonObj);
		}

	}

}
