/*
 * Posts an applytest request for a project, sending the JSON of a ProjectInfo4Investment through
 * the inherited postJson.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.ProjectInfo4Investment;

import org.json.JSONObject;

public interface ApplyTestPactMaster extends RiskPactMaster {
    class ApplyTestPactLogic extends MZJPactLogic {
        public ApplyTestPactLogic(Looper looper, MZJPactListener listener) {
            super(looper, listener);
        }

        public ApplyTestPactLogic(MZJPactListener listener) {
            super(listener);
        }

        /**
         * The URL joins the base with /startup/<id>/applytest, so id 9 gives
         * /v1/startup/9/applytest, and the same object supplies both the id and the body.
         */
        public void applytest(ProjectInfo4Investment proInfo4Investment) {
            String url = "http://api.example/v1" + String.format("/startup/%s/applytest", proInfo4Investment.getId());
            JSONObject json = proInfo4Investment.getJson();
            postJson(url, json);
        }
    }
}
