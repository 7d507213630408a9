/*
 * Posts an increase-investment request for a project, sending the JSON of a ProjectInfo4Investment
 * through the inherited postJson.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.ProjectInfo4Investment;

import org.json.JSONObject;

public interface IncreateInvestmentPactMaster extends RiskPactMaster {
    class IncreateInvestmentPactLogic extends MZJPactLogic {
        public IncreateInvestmentPactLogic(Looper looper, MZJPactListener listener) {
            super(looper, listener);
        }

        public IncreateInvestmentPactLogic(MZJPactListener listener) {
            super(listener);
        }

        /**
         * The id from the same object builds /startup/<id>/increaseinvestment, so id 6 gives
         * /v1/startup/6/increaseinvestment, and format uses the default locale because no Locale
         * is passed.
         */
        public void increaseinvestment(ProjectInfo4Investment proInfo4Investment) {
            String url = "http://api.example/v1" + String.format("/startup/%s/increaseinvestment", proInfo4Investment.getId());
            JSONObject json = proInfo4Investment.getJson();
            postJson(url, json);
        }
    }
}
