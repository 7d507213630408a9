/*
 * Runs registration. RegisterLogic binds the form in initUI and answers two buttons. The captcha
 * button checks the phone and asks CaptchaLogic for a register-type code. The register button
 * validates phone, password and code, then posts a RegisterInfo through UserRegistPactLogic. When
 * registration succeeds, its listener logs in straight away through DoLoginLogic, using the phone
 * and password that are in the fields at that moment. Back always leads to the Login screen.
 */
package com.beltezo.android.risk;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.model.CaptchaInfo;
import com.beltezo.android.risk.model.RegisterInfo;
import com.beltezo.android.risk.model.UserInfo;

import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuKeyboardUtil;
import org.bu.android.misc.BuPhoneHolder;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuPasswdEditText;

public interface RegisterMaster extends RiskMaster {

	class RegisterGo extends RiskGo {
		public RegisterGo(RiskActivity t) {
			super(t, Register.class);
		}
	}

	class RegisterViewHolder extends RiskViewHolder {

		BuLabelEditText user_name;
		BuPasswdEditText user_pwd;
		EditText invite_code;
		BuLabelEditText number_captcha;
		Button captcha_btn;
		Button register_btn;
		ScrollView bu_scroll_view;

		public RegisterViewHolder(RiskActivity t) {
			super(t);
		}
	}

	class RegisterLogic extends RiskLogic<RegisterViewHolder> implements CaptchaMaster, UserRegistPactMaster, DoLoginMaster {

		public RegisterLogic(RiskActivity t) {
			super(t, new RegisterViewHolder(t));
		}

		@Override
		protected void onBackPressed() {
			// Starts Login before finishing this activity, so back from registration always lands
			// on Login rather than on whatever screen opened Register.
			new LoginMaster.LoginGo(mActivity).go();
			mActivity.finish();
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == mViewHolder.register_btn.getId()) {
				if(validate()) {
					String phone = mViewHolder.user_name.getText().toString().trim();
					String pwd = mViewHolder.user_pwd.getText().toString().trim();
					String code = mViewHolder.number_captcha.getText().toString().trim();
					String invite_code = mViewHolder.invite_code.getText().toString().trim();
					mActivity.showLoading();
					RegisterInfo registerInfo = new RegisterInfo(phone, pwd, code);
					// The invite code is optional: it is attached only when non-empty and accepted
					// by IsNumber, and otherwise dropped without any message.
					if (!BuStringUtils.isEmpety(invite_code) && BuRegExpValidator.IsNumber(invite_code)) {
						registerInfo.setInviteCode(invite_code);
					}
					registPactLogic.register(registerInfo);
				}
			} else if(v.getId() == mViewHolder.captcha_btn.getId()) {

				// This text is not trimmed. It is validated after BuPhoneHolder.getPhone, but the
				// raw string is what fetchCaptcha receives.
				String phone = mViewHolder.user_name.getText().toString();

				if (!BuRegExpValidator.isHandlerPhone(BuPhoneHolder.getPhone(phone))) {
					mViewHolder.user_name.focus("请输入手机号码！");
					return;
				} else {
					mActivity.showLoading();
					captchaLogic.fetchCaptcha(phone, CaptchaInfo.Type.Register);
				}
			}
		}

		/**
		 * Checks in order phone, password, then captcha code, stopping at the first failure, so
		 * only one field is focused with a message per call.
		 */
		private boolean validate() {
			boolean rst = true;
			String phone = mViewHolder.user_name.getText().toString().trim();
			String pwd = mViewHolder.user_pwd.getText().toString().trim();
			String code = mViewHolder.number_captcha.getText().toString().trim();

			if (!BuRegExpValidator.isHandlerPhone(phone)) {
				mViewHolder.user_name.focus("请输入手机号码！");
				rst = false;
			} else if (!BuRegExpValidator.IsPassword(pwd)) {
				mViewHolder.user_pwd.focus("请输入6-16位的密码");
				rst = false;
			} else if(BuStringUtils.isEmpety(code)) {
				mViewHolder.number_captcha.focus("请输入验证码！");
				rst = false;
			}
			return rst;
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.user_name = mActivity.findViewById(R.id.user_name);
			mViewHolder.user_pwd = mActivity.findViewById(R.id.user_pwd);
			mViewHolder.invite_code = mActivity.findViewById(R.id.invite_code);
			mViewHolder.number_captcha = mActivity.findViewById(R.id.number_captcha);
			mViewHolder.captcha_btn = mActivity.findViewById(R.id.captcha_btn);
			mViewHolder.register_btn = mActivity.findViewById(R.id.register_btn);
			mViewHolder.bu_scroll_view = mActivity.findViewById(R.id.bu_scroll_view);
			// Hides the keyboard on any touch of the scroll area; returning false leaves the event
			// unconsumed, so scrolling still works.
			mViewHolder.bu_scroll_view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					BuKeyboardUtil.hideSoftKeyBoard(mActivity);
					return false;
				}
			});
			mViewHolder.user_name.inputPhone();
			mViewHolder.number_captcha.inputDecimal();
			mViewHolder.captcha_btn.setOnClickListener(this);
			mViewHolder.register_btn.setOnClickListener(this);

			// The captcha button is passed in alongside the listener; onFetch is left empty, so
			// this listener takes no action on either outcome.
			captchaLogic = new CaptchaLogic(mActivity, new MZJCaptchaListener() {

				@Override
				public void onFetch(CaptchaInfo captchaInfo, boolean isSuccess) {
				}
			}, mViewHolder.captcha_btn);
		}



		private CaptchaLogic captchaLogic;
		// After a successful registration, log in with the entered credentials
		private UserRegistPactLogic registPactLogic = new UserRegistPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mActivity) {
			@Override
			public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
				String phone = mViewHolder.user_name.getText().toString().trim();
				String pwd = mViewHolder.user_pwd.getText().toString().trim();

				UserInfo userInfo = new UserInfo(phone, pwd);
				userLoginPactLogic.login(userInfo);
			}
		});

		/**
		 * Declared after registPactLogic but only used inside its callback, which runs after
		 * construction has finished, so the order of the two initializers does not matter.
		 */
		private DoLoginLogic userLoginPactLogic = new DoLoginLogic(mActivity);
	}
}
