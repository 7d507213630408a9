/*
 * Fetches the newest projects through the inherited getJson, using a fixed URL and the JSON from
 * the user's getRiskInfo.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.UserInfo;

import org.json.JSONObject;

public interface FetchNewestProsPactMaster extends RiskPactMaster {
    class FetchNewestProsPactLogic extends MZJPactLogic {
        public FetchNewestProsPactLogic(Looper looper, MZJPactListener listener) {
            super(looper, listener);
        }

        public FetchNewestProsPactLogic(MZJPactListener listener) {
            super(listener);
        }

        /**
         * No id goes into the URL, so only the JSON depends on the given user.
         */
        public void fetch(UserInfo user) {
            String url = "http://api.example/v1/startups/newest";
            JSONObject json = user.getRiskInfo().getJson();
            getJson(url, json);
        }
    }

}
