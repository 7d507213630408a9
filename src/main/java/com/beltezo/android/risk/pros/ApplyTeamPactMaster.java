/*
 * Posts a team application for a project: applyteam sends the JSON of a ProjectInfoOfEdit through
 * the inherited postJson.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.ProjectInfoOfEdit;

import org.json.JSONObject;

public interface ApplyTeamPactMaster extends RiskPactMaster {
    class ApplyTeamPactLogic extends MZJPactLogic {
        public ApplyTeamPactLogic(Looper looper, MZJPactListener listener) {
            super(looper, listener);
        }

        public ApplyTeamPactLogic(MZJPactListener listener) {
            super(listener);
        }

        /**
         * The project id fills the path, so id 5 yields /v1/startup/5/applyteam, and String.format
         * runs here with the default locale.
         */
        public void applyteam(ProjectInfoOfEdit proInfoEdit) {
            String url = "http://api.example/v1" + String.format("/startup/%s/applyteam", proInfoEdit.getId());
            JSONObject json = proInfoEdit.getJson();
            postJson(url, json);
        }
    }
}
