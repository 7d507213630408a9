/*
 * Builds the login screen. LoginViewHolder keeps the views, and LoginLogic finds them in initUI
 * and listens to three buttons. Forgot-password and register open their own screens. Login checks
 * the phone and password, shows loading and starts the login request. LoginGo opens Login and
 * closes the activity that launched it. initUI must run before any click, since the views are only
 * found there.
 */
package com.beltezo.android.risk;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.model.UserInfo;
import com.beltezo.android.risk.profile.FetchProfilePactMaster;

import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuPasswdEditText;

/**
 * LoginMaster. <br>
 * 登录  <br>
 */
public interface V2LoginMaster extends RiskMaster {

    class LoginViewHolder extends RiskMaster.RiskViewHolder {
        BuLabelEditText user_name;
        BuPasswdEditText user_pwd;
        Button login_btn;
        Button register_btn;
        Button forgot_pwd_btn;
        TextView login_tip;

        public LoginViewHolder(RiskActivity mA
        ) {
            super(mA);
        }
    }

    public static class LoginGo extends RiskGo {
        public LoginGo(RiskActivity mA) {
            super(mA, Login.class);
        }

        /**
         * Finishing after starting Login removes the launching screen from the back stack.
         */
        @Override
        public void go() {
            super.go();
            mActivity.finish();
        }
    }

    class LoginLogic extends RiskLogic<LoginViewHolder> implements DoLoginMaster, FetchProfilePactMaster {
        /**
         * Created once per LoginLogic and reused for every login tap.
         */
        private DoLoginLogic loginPactLogic;

        public LoginLogic(RiskActivity mA) {
            super(mA, new LoginViewHolder(mA));

            loginPactLogic = new DoLoginLogic(mActivity);
        }

        /**
         * Stops at the first bad field and focuses it with a message. The phone is checked before
         * the password, so when both are wrong only the phone message shows. Both values are
         * trimmed, matching the trimmed text later placed in UserInfo.
         */
        private boolean validate(){

            boolean go = true;

            String name = mViewHolder.user_name.getText().toString().trim();
            if(!BuRegExpValidator.isHandlerPhone(name)) {
                mViewHolder.user_name.focus("您输入的不是手机号码");
                go = false;
                return go;
            }


            String pass = mViewHolder.user_pwd.getText().toString().trim();
            if(!BuRegExpValidator.IsPassword(pass)) {
                mViewHolder.user_pwd.focus("请输入6-16位的密码");
                go = false;
                return go;
            }

            return go;
        }

        @Override
        public void onClick(View v) {
            // Clicks are routed by comparing view ids, since one listener serves all three
            // buttons.
            if(v.getId() == mViewHolder.forgot_pwd_btn.getId()){
                new ForgotPwdMaster.ForgotPwdGo(mActivity).go();
            } else if(v.getId() == mViewHolder.register_btn.getId()){
                new RegisterMaster.RegisterGo(mActivity).go();
            } else if(v.getId() == mViewHolder.login_btn.getId()){
                //点击登录
                if(validate()) {
                    UserInfo userInfo = new UserInfo(
                            mViewHolder.user_name.getText().toString().trim(),
                            mViewHolder.user_pwd.getText().toString().trim()
                    );
                    // Loading is shown before the request is sent.
                    mActivity.showLoading();
                    loginPactLogic.login(userInfo);
                }
            }
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.login_tip = (TextView) mActivity.findViewById(R.id.login_tip);
            // setFlags replaces the paint's whole flag set with the underline flag.
            mViewHolder.login_tip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mViewHolder.user_name = (BuLabelEditText) mActivity.findViewById(R.id.user_name);
            mViewHolder.user_pwd = (BuPasswdEditText) mActivity.findViewById(R.id.user_pwd);
            mViewHolder.login_btn = (Button) mActivity.findViewById(R.id.login_btn);
            mViewHolder.register_btn = (Button) mActivity.findViewById(R.id.register_btn);
            mViewHolder.forgot_pwd_btn = (Button) mActivity.findViewById(R.id.forgot_pwd_btn);

            // The login_tip text gets no click listener; only the three buttons reach onClick.
            mViewHolder.login_btn.setOnClickListener(this);
            mViewHolder.register_btn.setOnClickListener(this);
            mViewHolder.forgot_pwd_btn.setOnClickListener(this);
        }

    }


}
