/*
 * Drives the login screen: LoginGo opens the Login activity, LoginViewHolder holds its widgets,
 * and LoginLogic binds them in initUI and handles their clicks. The forgot-password and register
 * buttons only navigate. The login button first validates phone and password, then shows the
 * loading indicator and hands a UserInfo to a DoLoginLogic. initUI must run before any click,
 * because onClick and validate read the holder fields that initUI fills.
 */
package com.beltezo.android.risk;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.model.UserInfo;
import com.beltezo.android.risk.profile.FetchProfilePactMaster;

import org.bu.android.misc.BuRegExpValidator;

public interface LoginMaster extends RiskMaster {

	class LoginGo extends RiskGo {
		public LoginGo(RiskActivity t) {
			super(t, Login.class);
		}
	}

	class LoginViewHolder extends RiskViewHolder {
		public LoginViewHolder(RiskActivity t) {
			super(t);
		}

		Button register_btn;
		Button forgot_pwd_btn;
		Button login_btn;
		EditText user_name;
		EditText user_pwd;
		TextView login_tip;
	}

	class LoginLogic extends RiskLogic<LoginViewHolder> implements DoLoginMaster, FetchProfilePactMaster {

		public LoginLogic(RiskActivity t) {
			super(t, new LoginViewHolder(t));
		}

		/**
		 * Checks the phone first and the password only if the phone passes, so each call marks at
		 * most one field with an error; returns true only when both pass.
		 */
		private boolean validate() {
			boolean rst = true;
			String phone = mViewHolder.user_name.getText().toString().trim();
			String pwd = mViewHolder.user_pwd.getText().toString().trim();

			if (!BuRegExpValidator.isHandlerPhone(phone)) {
				// The phone field's own hint text doubles as its error message.
				mViewHolder.user_name.setError(mViewHolder.user_name.getHint());
				rst = false;
			} else if (!BuRegExpValidator.IsPassword(pwd)) {
				mViewHolder.user_pwd.setError("请输入6-16位的密码");
				rst = false;
			}

			return rst;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == mViewHolder.forgot_pwd_btn.getId()) {
				new ForgotPwdMaster.ForgotPwdGo(mActivity).go();
			} else if (v.getId() == mViewHolder.register_btn.getId()) {
				new RegisterMaster.RegisterGo(mActivity).go();
			} else if(v.getId() == mViewHolder.login_btn.getId()) {
				if (validate()) {
					// Trims both values exactly as validate did, so the request carries the same
					// strings that were checked.
					UserInfo userInfo = new UserInfo(mViewHolder.user_name.getText().toString().trim(), mViewHolder.user_pwd.getText().toString().trim());
					mActivity.showLoading();
					loginPactLogic.login(userInfo);
				}
			}
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.login_tip = mActivity.findViewById(R.id.login_tip);
			// setFlags replaces the paint's whole flag set with the underline flag alone.
			mViewHolder.login_tip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			mViewHolder.user_name = mActivity.findViewById(R.id.user_name);
			mViewHolder.user_pwd = mActivity.findViewById(R.id.user_pwd);
			mViewHolder.login_btn = mActivity.findViewById(R.id.login_btn);
			mViewHolder.register_btn = mActivity.findViewById(R.id.register_btn);
			mViewHolder.forgot_pwd_btn = mActivity.findViewById(R.id.forgot_pwd_btn);
			mViewHolder.login_btn.setOnClickListener(this);
			mViewHolder.register_btn.setOnClickListener(this);
			mViewHolder.forgot_pwd_btn.setOnClickListener(this);
		}

		/**
		 * Field initializers run after the super constructor returns, so this uses mActivity as it
		 * stands at that point.
		 */
		private DoLoginLogic loginPactLogic = new DoLoginLogic(mActivity);
	}
}
