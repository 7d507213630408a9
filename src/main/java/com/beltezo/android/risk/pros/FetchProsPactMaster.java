/*
 * Fetches a list of projects selected by a ProsChsType tag, sending the JSON of the user's
 * getRiskInfo through the inherited getJson.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.UserInfo;

import java.util.Locale;

import org.json.JSONObject;

public interface FetchProsPactMaster extends RiskPactMaster {
    class FetchProsPactLogic extends MZJPactLogic {
        public FetchProsPactLogic(Looper looper, MZJPactListener listener) {
            super(looper, listener);
        }

        public FetchProsPactLogic(MZJPactListener listener) {
            super(listener);
        }

        /**
         * The tag's getId becomes the last URL segment, so a tag with id 2 reads /startups/2, and
         * the user supplies only the JSON.
         */
        public void fetch(UserInfo user, ProsChsType tag) {
            String url = String.format(Locale.CHINA, "http://api.example/v1/startups/%s", tag.getId());
            JSONObject json = user.getRiskInfo().getJson();
            getJson(url, json);
        }
    }

}
