/*
 * Requests one user's profile with the inherited getJson, sending the JSON from the user's
 * getRiskInfo along with a URL specific to that user.
 */
package com.beltezo.android.risk.profile;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.UserInfo;

import java.util.Locale;

import org.json.JSONObject;

public interface FetchProfilePactMaster extends RiskPactMaster {
    class FetchProfilePactLogic extends MZJPactLogic {
	public FetchProfilePactLogic(Looper looper, MZJPactListener listener) {
	    super(looper, listener);
	}

	public FetchProfilePactLogic(MZJPactListener listener) {
	    super(listener);
	}

	/**
	 * The %s takes getId, so a user with id 42 is fetched from /users/42.
	 */
	public void fetch(UserInfo user) {
	    String url = String.format(Locale.CHINA, "http://api.example/v1/users/%s", user.getId());
	    JSONObject json = user.getRiskInfo().getJson();
	    getJson(url, json);
	}
    }

}
