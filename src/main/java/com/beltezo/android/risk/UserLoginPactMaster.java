/*
 * Adds a login request to the shared request logic. The outcome reaches the listener given to the
 * constructor through MZJPactLogic's routing.
 */
package com.beltezo.android.risk;

import android.os.Looper;

import com.beltezo.android.risk.model.UserInfo;

import org.json.JSONObject;

/**
 * LoginPactMaster. <br>
 * contailed login logic, view, listener, model  <br>
 */
public interface UserLoginPactMaster extends RiskPactMaster{

    /**
     * UserLoginPactLogic. <br>
     * 登录逻辑
     */
    class UserLoginPactLogic extends MZJPactLogic {
        public UserLoginPactLogic(Looper looper, MZJPactListener listener){
            super(looper, listener);
        }

        public UserLoginPactLogic(MZJPactListener listener){
            super(listener);
        }

        /**
         * Posts the user's JSON to the login endpoint; a body holding the temporary access token
         * is answered locally instead.
         */
        public void login(UserInfo userInfo){
            String url = "https://api.example/v1/login";//登陆参数
            JSONObject sendJson = userInfo.getJson();
            postJson(url, sendJson);
        }
    }
}
