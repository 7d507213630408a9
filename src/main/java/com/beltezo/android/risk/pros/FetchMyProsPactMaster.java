/*
 * Fetches the projects listed as the caller's own with the inherited getJson, sending the JSON of
 * the user's getRiskInfo.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.UserInfo;

import java.util.Locale;

import org.json.JSONObject;

public interface FetchMyProsPactMaster extends RiskPactMaster {
    class FetchMyProsPactLogic extends MZJPactLogic {
        public FetchMyProsPactLogic(Looper looper, MZJPactListener listener) {
            super(looper, listener);
        }

        public FetchMyProsPactLogic(MZJPactListener listener) {
            super(listener);
        }

        /**
         * The URL has no placeholders, so String.format returns it as it is, and the user is used
         * only for the JSON, not for the address.
         */
        public void fetch(UserInfo user) {
            String url = String.format(Locale.CHINA, "http://api.example/v1/startups/mine");
            JSONObject json = user.getRiskInfo().getJson();
            getJson(url, json);
        }
    }

}
