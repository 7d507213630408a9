/*
 * Fetches the users who joined one project with the inherited getJson, sending the JSON of the
 * project's getRiskInfo.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.ProjectInfo;

import java.util.Locale;

import org.json.JSONObject;

public interface FetchJoinedUrsPactMaster extends RiskPactMaster {
    class FetchJoinedUrsPactLogic extends MZJPactLogic {
        public FetchJoinedUrsPactLogic(Looper looper, MZJPactListener listener) {
            super(looper, listener);
        }

        public FetchJoinedUrsPactLogic(MZJPactListener listener) {
            super(listener);
        }

        /**
         * The project id sits before /joined, so project 3 is read from /startup/3/joined, and
         * only the project's risk info goes into the JSON.
         */
        public void fetch(ProjectInfo proInfo) {
            String url = String.format(Locale.CHINA, "http://api.example/v1/startup/%s/joined", proInfo.getId());
            JSONObject json = proInfo.getRiskInfo().getJson();
            getJson(url, json);
        }
    }

}
