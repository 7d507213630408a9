/*
 * Edits an existing project by posting the JSON of a ProjectInfoOfEdit through the inherited
 * postJson to that project's URL.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.ProjectInfoOfEdit;

import java.util.Locale;

import org.json.JSONObject;

public interface EditProsPactMaster extends RiskPactMaster {
    class EditProsPactLogic extends MZJPactLogic {
        public EditProsPactLogic(Looper looper, MZJPactListener listener) {
            super(looper, listener);
        }

        public EditProsPactLogic(MZJPactListener listener) {
            super(listener);
        }

        /**
         * The getId value fills the last segment, so project 12 is posted to /startup/12, and the
         * same object provides both the id and the body.
         */
        public void edit(ProjectInfoOfEdit editInfo) {
            String url = String.format(Locale.CHINA, "http://api.example/v1/startup/%s", editInfo.getId());
            JSONObject json = editInfo.getJson();
            postJson(url, json);
        }
    }
}
