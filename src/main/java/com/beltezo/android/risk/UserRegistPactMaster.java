package com.beltezo.android.risk;

import android.os.Looper;

import com.beltezo.android.risk.model.RegisterInfo;

import org.json.JSONObject;

/**
 * RegistPactMaster. <br>
 * contailed regist logic, view, listener, model  <br>
 */
public interface UserRegistPactMaster extends RiskPactMaster{

    /**
     * UserRegistPactLogic. <br>
     * 注册逻辑
     */
    class UserRegistPactLogic extends MZJPactLogic {
        public UserRegistPactLogic(Looper looper, MZJPactListener listener){
            super(looper, listener);
        }

        public UserRegistPactLogic(MZJPactListener listener){
            super(listener);
        }

        /**
         * The body is exactly what userInfo.getJson() returns. A temporary access token is
         * answered locally.
         */
        public void register(RegisterInfo userInfo){
            String url = "https://api.example/v1/register";//注册参数
            JSONObject sendJson = userInfo.getJson();

            postJson(url, sendJson);
        }
    }
}
