/*
 * Changes a user's profile by posting the JSON of a ProfileInfo to that user's URL through the
 * inherited postJson.
 */
package com.beltezo.android.risk.profile;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.model.UserInfo;

import java.util.Locale;

import org.json.JSONObject;

public interface ChngProfilePactMaster extends RiskPactMaster {
    class ChngProfilePactLogic extends MZJPactLogic {
	public ChngProfilePactLogic(Looper looper, MZJPactListener listener) {
	    super(looper, listener);
	}

	public ChngProfilePactLogic(MZJPactListener listener) {
	    super(listener);
	}

	/**
	 * Copies the user's access token onto the profile before its JSON is built, and the URL takes
	 * the user's id, so id 42 gives /users/42.
	 */
	public void change(ProfileInfo infoOfChng, UserInfo user) {
	    infoOfChng.setAccessToken(user.getAccessToken());
	    String url = String.format(Locale.CHINA, "https://api.example/v1/users/%s", user.getId());
	    JSONObject json = infoOfChng.getJson();
	    postJson(url, json);
	}
    }
}
