/*
 * Creates a project on the server by posting the JSON of a ProjectInfoOfCreate through the
 * inherited postJson.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.ProjectInfoOfCreate;

import org.json.JSONObject;

public interface CreateProjectPactMaster extends RiskPactMaster {
    class CreateProjectPactLogic extends MZJPactLogic {
        public CreateProjectPactLogic(Looper looper, MZJPactListener listener) {
            super(looper, listener);
        }

        public CreateProjectPactLogic(MZJPactListener listener) {
            super(listener);
        }

        /**
         * The endpoint carries no id, so everything describing the new project travels in the JSON
         * body.
         */
        public void create(ProjectInfoOfCreate infoOfCreate) {
            String url = "http://api.example/v1/startup";
            JSONObject json = infoOfCreate.getJson();
            postJson(url, json);
        }
    }
}
