package com.beltezo.android.risk;

import android.os.Looper;

import com.beltezo.android.risk.model.RefreshToken;

import org.json.JSONObject;

/**
 * TokenRefreshMaster. <br>
 * 刷新token <br>
 */
public interface TokenRefreshPactMaster extends RiskPactMaster {
    class TokenRefreshPactLogic extends RiskPactMaster.MZJPactLogic {

        public TokenRefreshPactLogic(Looper looper, MZJPactListener listener) {
            super(looper, listener);
        }

        public TokenRefreshPactLogic(MZJPactListener listener) {
            super(listener);
        }

        /**
         * Only info.getJson() is sent. The outcome goes to the listener passed to the constructor.
         */
        public void refresh(RefreshToken info){
            String url = "https://api.example/v1/token/refresh";//取token参数
            JSONObject sendJson = info.getJson();

            postJson(url, sendJson);
        }
    }
}
