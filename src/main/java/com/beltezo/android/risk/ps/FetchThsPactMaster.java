/*
 * Builds the request URL for one service-info lookup and sends it with the info's JSON body
 * through the inherited getJson. The URL path depends on whether the info's type is a debt type.
 */
package com.beltezo.android.risk.ps;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.ThsServiceInfo;

import java.util.Locale;

import org.json.JSONObject;

public interface FetchThsPactMaster extends RiskPactMaster {

    public static class FetchThsPactLogic extends MZJPactLogic {

        public FetchThsPactLogic(MZJPactListener listener) {
            super(listener);
        }

        public FetchThsPactLogic(Looper looper, MZJPactListener listener) {
            super(looper, listener);
        }

        public void fetch(ThsServiceInfo info) {
            String url;
            // Debt types are addressed by their query id, and all other types by their numeric
            // type code. For example, a non-debt type whose code is 3 yields the path /ps/user/3.
            if (info.getType().isDebt()) {
                url = "https://service.example/v1" + String.format(Locale.CHINA, "/ps/user/debt/%s", info.getQueryId());
            } else {
                url = "https://service.example/v1"
                        + String.format(Locale.CHINA, "/ps/user/%s", Integer.valueOf(info.getType().getType()));
            }
            JSONObject json = info.getJson();
            getJson(url, json);
        }

    }
}
