/*
 * Uploads a user authentication image with the inherited postBin, sending the JSON of a
 * DebtImageInfo together with a path.
 */
package com.beltezo.android.risk.profile;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.DebtImageInfo;

import java.util.Locale;

import org.json.JSONObject;

public interface UserAuthImgPostPactMaster extends RiskPactMaster {
	class UserAuthImgPostPactLogic extends MZJPactLogic {
		public UserAuthImgPostPactLogic(Looper looper, MZJPactListener listener) {
			super(looper, listener);
		}

		public UserAuthImgPostPactLogic(MZJPactListener listener) {
			super(listener);
		}

		/**
		 * The image type from getType fills the last URL segment, so type 2 posts to
		 * /user/auth/image/2, and the path goes to postBin unchanged.
		 */
		public void post(DebtImageInfo infoOfUserAuthImg, String path) {
			String url = String.format(Locale.CHINA, "http://api.example/v1/user/auth/image/%s", infoOfUserAuthImg.getType());
			JSONObject json = infoOfUserAuthImg.getJson();
			postBin(url, json, path);
		}
	}

}
