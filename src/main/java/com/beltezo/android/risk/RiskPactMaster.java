/*
 * Defines the base request logic shared by the app's network calls. MZJPactLogic sends JSON or
 * binary requests through the inherited BuPackLogic methods. Its inner BuPactImplListener sorts
 * each raw outcome into success, failure or error. When mHandler exists, the outcome is packed
 * into a Bundle and posted, then unpacked by mHandleMessage on the handler's thread; when mHandler
 * is null, the listener is called directly. MZJPactListener is the callback contract, and
 * MZJPactImplListener is a default that dismisses the activity's loading view and shows a toast on
 * failure or error.
 */
package com.beltezo.android.risk;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.log.RiskLog;
import com.beltezo.android.risk.misc.RiskToast;

import org.bu.android.misc.BuJSON;
import org.bu.android.pact.BuPackMaster;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MZJPactMaster. <br>
 * contailed logic, view, listener, model  <br>
 */
public interface RiskPactMaster extends BuPackMaster {
    /** bin success **/
    final static int SUCC_BIN = -999;

    // contailed every logic
    abstract class MZJPactLogic extends BuPackLogic<MZJPactListener> {
        /**
         * Key read from the request JSON by tmepUserReq to recognise the temporary user.
         */
        final static String accessToken = "accessToken";

        public MZJPactLogic(Looper looper, MZJPactListener listener){
            super(looper, listener);
        }

        public MZJPactLogic(MZJPactListener listener){
            super(listener);
        }



        /**
         * Reverses the packing done by onSuccessMessage, onFailureMessage and onErrorMessage:
         * msg.what picks the callback, 0 for JSON success, 1 for failure, 2 for error and SUCC_BIN
         * for a saved file, and any other value is ignored.
         */
        @Override
        public boolean mHandleMessage(Message msg) {
            Bundle data = msg.getData();
            int httpStatus = data.getInt("httpStatus");

            // Both start as empty objects, so a listener always gets a non-null BuJSON. The result
            // is parsed before the original, so a bad result string also leaves the original
            // empty; a parse error is only logged.
            JSONObject original = new JSONObject();
            JSONObject result = new JSONObject();
            try {
                // Only JSON success bundles carry "result"; failure, error and binary bundles lack
                // it.
                if(data.containsKey("result")) {
                    result = new JSONObject(data.getString("result"));
                }
                original = new JSONObject(data.getString("original"));
            } catch (JSONException e) {
                RiskLog.e(TAG, "", e);
            }
            switch (msg.what) {
                case 0:
                    mListener.onSucs(httpStatus, new BuJSON(result), data.getString("msgCode"), new BuJSON(original));
                    break;
                case 1:
                    mListener.onFail(httpStatus, data.getString("msg"), data.getString("msgCode"), new BuJSON(original));
                    break;
                case 2:
                    mListener.onError(httpStatus, new BuJSON(original));
                    break;
                case SUCC_BIN:
                    mListener.onSucs(httpStatus, data.getString("save_path"), new BuJSON(original));
                    break;
                default:
                    break;
            }

            return false;
        }

        /**
         * With no handler, the listener runs on the caller's thread. Otherwise the JSON values
         * travel as strings in the Bundle because mHandleMessage parses them again.
         */
        private void onSuccessMessage(int httpStatus, BuJSON result, String msgCode, BuJSON original){
            if (mHandler == null) {
                this.mListener.onSucs(httpStatus, result, msgCode, original);
            } else {
                Bundle data = new Bundle();
                data.putInt("httpStatus", httpStatus);
                data.putString("result", result.toString());
                data.putString("msgCode", msgCode);
                data.putString("original", original.toString());
                mHandlerSuccess(0, data);
            }
        }

        /**
         * Builds the Message by hand with what set to SUCC_BIN, because mHandleMessage branches on
         * what to tell a file result from a JSON one.
         */
        private void onSuccessMessage(int httpStatus, String save_path, BuJSON original){
            if (mHandler == null) {
                this.mListener.onSucs(httpStatus, save_path, original);
            } else {
                Bundle data = new Bundle();
                data.putInt("httpStatus", httpStatus);
                data.putString("save_path", save_path);
                data.putString("original", original.toString());
                Message msg = new Message();
                msg.arg1 = SUCC_BIN;
                msg.setData(data);
                msg.what = SUCC_BIN;
                mHandler.sendMessage(msg);
            }
        }

        /**
         * Carries the server's msg and msgCode as strings along with the status and the echoed
         * request.
         */
        private void onFailureMessage(int httpStatus, String msg, String msgCode, BuJSON original){
            if (mHandler == null) {
                this.mListener.onFail(httpStatus, msg, msgCode, original);
            } else {
                Bundle data = new Bundle();
                data.putInt("httpStatus", httpStatus);
                data.putString("msg", msg);
                data.putString("msgCode", msgCode);
                data.putString("original", original.toString());
                mHandlerFailure(0, data);
            }
        }

        /**
         * An error carries only the status and the echoed request; there is no message text.
         */
        private void onErrorMessage(int httpStatus, BuJSON original){
            if (mHandler == null) {
                this.mListener.onError(httpStatus, original);
            } else {
                Bundle data = new Bundle();
                data.putInt("httpStatus", httpStatus);
                data.putString("original", original.toString());
                mHandlerError(0, data);
            }
        }

        /**
         * Each request gets its own BuPactImplListener holding the sent JSON, which comes back as
         * "original" in every callback. The network call is skipped when tmepUserReq has already
         * answered.
         */
        public void getJson(String url, JSONObject sendJson) {
            BuPactImplListener listener = new BuPactImplListener(sendJson);
            if(!tmepUserReq(listener, sendJson)) {
                super.getJson(url, sendJson, false, listener);
            }
        }

        public void getBin(String url, JSONObject sendJson) {
            BuPactImplListener listener = new BuPactImplListener(sendJson);
            if(!tmepUserReq(listener, sendJson)) {
                super.getBin(url, sendJson, false, listener);
            }
        }

        /**
         * The path is written into the request JSON under "_file_path_" before sending, so it is
         * also echoed back in "original". If the put fails, the error is logged and the request
         * still goes out.
         */
        public void postBin(String url, JSONObject sendJson, String path) {
            try {
                sendJson.put("_file_path_", path);
            } catch (JSONException e) {
                RiskLog.e(TAG, e);
            }

            BuPactImplListener listener = new BuPactImplListener(sendJson);
            if(!tmepUserReq(listener, sendJson)) {
                super.postBin(url, sendJson, false, listener);
            }
        }

        public void postJson(String url, JSONObject sendJson) {
            BuPactImplListener listener = new BuPactImplListener(sendJson);
            if(!tmepUserReq(listener, sendJson)) {
                super.postJson(url, sendJson, false, listener);
            }
        }

        // requests of the temporary user are answered locally with an empty result
        private boolean tmepUserReq(BuPactImplListener listener, JSONObject sendJson) {
            BuJSON send = new BuJSON(sendJson);
            // Only an exact match of the token string counts. The listener then gets SUCCESS_200
            // with an empty result, so callers see an ordinary success, and returning true stops
            // the real request.
            if(send.has(accessToken) && "TMP_ACCESS_TOKEN".equals(send.getString(accessToken))){
                listener.onSuccess(RiskErrorCode.HttpStatus.SUCCESS_200, new BuJSON(new JSONObject()));
                return true;
            }
            return false;
        }


        /**
         * Adapts the library's raw callbacks into this class's outcome routing and keeps the
         * request body to hand back as "original".
         */
        private class BuPactImplListener extends BuPactListener{

            private JSONObject sendJson;

            private BuPactImplListener(JSONObject sendJson){
                this.sendJson = sendJson;
            }

            @Override
            public void onSuccess(int httpStatus, BuJSON result) {
                // Falls back to "000000" when the response has no code or a null code.
                String msgCode = "000000";
                if(result.has("code") && !result.isNull("code")) {
                    msgCode =  result.getString("code");
                }
                onSuccessMessage(httpStatus, result, msgCode, new BuJSON(sendJson));
            }

            @Override
            public void onSuccess4bin(int statusCode, String path) {
                onSuccessMessage(statusCode, path, new BuJSON(sendJson));
            }

            @Override
            public void onFailure(int httpStatus, String message) {
                // Statuses at or above NO_ANSWER become errors without reading the body. Below
                // that, the body is parsed for code and msg: {"code":"E1","msg":"bad"} gives
                // onFailureMessage(status, "bad", "E1", ...). Missing fields give "000000" and "",
                // and any exception, such as a non-JSON body, turns the outcome into an error.
                if(httpStatus >= NO_ANSWER) {
                    onErrorMessage(httpStatus, new BuJSON(sendJson));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        BuJSON json = new BuJSON(jsonObject);
                        String msgCode = "000000";
                        String msg = "";
                        if (json.has("code") && !json.isNull("code")) {
                            msgCode = json.getString("code");
                        }
                        if(json.has("msg") && !json.isNull("msg")){
                            msg = json.getString("msg");
                        }

                        onFailureMessage(httpStatus, msg, msgCode, new BuJSON(sendJson));
                    } catch (Exception e) {
                        onErrorMessage(httpStatus, new BuJSON(sendJson));
                    }
                }
            }
        }

    }

    // contailed every listener
    abstract class MZJPactListener {

        /**
         * Only JSON success must be implemented; the binary, failure and error callbacks default
         * to doing nothing.
         */
        public abstract void onSucs(int httpStatus, BuJSON result, String msgCode
                , BuJSON original);

        public void onSucs(int httpStatus, String path
                , BuJSON original){

        }

        public void onFail(int httpStatus, String msg, String msgCode
                , BuJSON original){

        }

        public void onError(int httpStatus, BuJSON original){

        }
    }

    // contailed every listener of impl
    class MZJPactImplListener extends MZJPactListener {

        /**
         * Activity whose loading view is dismissed on JSON success, failure and error.
         */
        private RiskActivity mActivity;

		protected MZJPactImplListener(RiskActivity activity){
            this.mActivity = activity;
        }

        @Override
        public void onSucs(int httpStatus, BuJSON result, String msgCode
                , BuJSON original){
            mActivity.dismissLoading();
        }

        /**
         * Binary success does nothing here, not even dismiss the loading view.
         */
        @Override
        public void onSucs(int httpStatus, String path
                , BuJSON original){
        }

        @Override
        public void onFail(int httpStatus, String msg, String msgCode
                , BuJSON original){
            mActivity.dismissLoading();
            // Shows the server's msg, which is an empty string when the response had none.
            RiskToast.show(msg);
        }

        @Override
        public void onError(int httpStatus, BuJSON original){
            mActivity.dismissLoading();
            RiskToast.show(R.string.mzj_network);
        }

    }

}
