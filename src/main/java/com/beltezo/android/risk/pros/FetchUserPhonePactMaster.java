/*
 * Requests the phone entry of one user within one project, posting the JSON from getRiskInfo
 * through the inherited postJson.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.ProjectInfoOfFetchPhone;

import org.json.JSONObject;

public interface FetchUserPhonePactMaster extends RiskPactMaster {
    class FetchUserPhonePactLogic extends MZJPactLogic {
        public FetchUserPhonePactLogic(Looper looper, MZJPactListener listener) {
            super(looper, listener);
        }

        public FetchUserPhonePactLogic(MZJPactListener listener) {
            super(listener);
        }

        /**
         * Two ids fill the path in order, project first and then user, so project 4 and user 7
         * give /v1/startup/4/phone/7; this request is posted rather than fetched with getJson.
         */
        public void fetchPhone(ProjectInfoOfFetchPhone infoOfFetchPhone) {
            String url = "http://api.example/v1" + String.format("/startup/%s/phone/%s", infoOfFetchPhone.getProjectId(), infoOfFetchPhone.getUserId());
            JSONObject json = infoOfFetchPhone.getRiskInfo().getJson();
            postJson(url, json);
        }
    }
}
