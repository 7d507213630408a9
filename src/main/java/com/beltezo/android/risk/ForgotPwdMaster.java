/*
 * Password-reset flow. ForgotPwdViewHolder holds the form widgets, and ForgotPwdGo opens the
 * ForgotPwd screen. ForgotPwdLogic binds the widgets in initUI, checks the form and sends a reset
 * request on the confirm button. A successful reset response is turned into credentials and passed
 * straight to login. initUI binds the views and creates the captcha helper, so it must run before
 * any click is handled.
 */
package com.beltezo.android.risk;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.model.CaptchaInfo;
import com.beltezo.android.risk.model.PwdRestInfo;
import com.beltezo.android.risk.model.UserInfo;

import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuKeyboardUtil;
import org.bu.android.misc.BuPhoneHolder;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuPasswdEditText;

public interface ForgotPwdMaster extends RiskMaster {

	/**
	 * These fields stay null until ForgotPwdLogic.initUI fills them from the layout.
	 */
	static class ForgotPwdViewHolder extends RiskMaster.RiskViewHolder {
		
		
		public ForgotPwdViewHolder(RiskActivity t) {
			super(t);
		}

		/** 手机号码 */
		BuLabelEditText user_name;
		/**重置密码*/
		BuPasswdEditText user_pwd;
		/**验证码*/
		BuLabelEditText number_captcha;
		/* 验证码按钮 */
		Button captcha_btn;
		/**确认按钮*/
		Button forgot_btn;
		
		/*滚动视图*/
		ScrollView bu_scroll_view;
		
	}

	/**
	 * 业务切换类
	 */
	static class ForgotPwdGo extends RiskGo {
		public ForgotPwdGo(RiskActivity t) {
			super(t, ForgotPwd.class);
		}
	}
	
	/**
	 * Reset and login are chained: the reset success callback starts the login, so the user is
	 * signed in with the new password without entering it again.
	 */
	static class ForgotPwdLogic extends RiskMaster.RiskLogic<ForgotPwdViewHolder> 
								implements PwdResetPactMaster,CaptchaMaster
								,DoLoginMaster{

		
		private ResetPwdPactLogic resetPwdPactLogic;
		private DoLoginLogic loginPactLogic;
		private CaptchaLogic captchaLogic;
		
		public ForgotPwdLogic(RiskActivity t) {
			super(t, new ForgotPwdViewHolder(t));
			// On success the raw response body (original) is parsed into PwdRestInfo. Its phone
			// and password become the UserInfo for the login call, and the loading indicator stays
			// visible through the login.
			this.resetPwdPactLogic  = new ResetPwdPactLogic(t.getMainLooper(), new  MZJPactImplListener(t){
				@Override
				public void onSucs(int httpStatus, BuJSON result, String msgCode,BuJSON original) {
					PwdRestInfo restInfo = PwdRestInfo.getObj(original.toString(), PwdRestInfo.class);
					UserInfo userInfo = new UserInfo(restInfo.getPhone(), restInfo.getPassword());
					mActivity.showLoading();
					loginPactLogic.login(userInfo);
				}
			});
			
			// This is assigned after the reset listener is created; the listener only reads the
			// field when a response arrives, so the order is safe in practice.
			this.loginPactLogic = new DoLoginLogic(t);
			
		}

		@Override
		public void onClick(View v) {
			// Both buttons share this listener, so the clicked view is identified by comparing
			// view ids.
			if(v.getId()==this.mViewHolder.forgot_btn.getId()){
				if(this.validate()){
					// The values are read again after validate() passed, and are trimmed the same
					// way validate() trimmed them.
					String phone = this.mViewHolder.user_name.getText().toString().trim();
					String pwd = this.mViewHolder.user_pwd.getText().toString().trim();
					String captcha = this.mViewHolder.number_captcha.getText().toString().trim();
					mActivity.showLoading();
					this.resetPwdPactLogic.resetPwd(new PwdRestInfo(phone, pwd, captcha));
				}
			}else if(v.getId() == this.mViewHolder.captcha_btn.getId()){
				// The phone format is checked on the number returned by BuPhoneHolder.getPhone,
				// but the untrimmed field text txt is what goes to the captcha request.
				String txt = ForgotPwdLogic.this.mViewHolder.user_name.getText().toString();
				String phone = BuPhoneHolder.getPhone(txt);
				if(!BuRegExpValidator.isHandlerPhone(phone)){
					mViewHolder.user_name.focus("请输入手机号码！");
				}else{
					mActivity.showLoading();
					this.captchaLogic.fetchCaptcha(txt, CaptchaInfo.Type.Rest_pwd);
				}
			}
		}
		
		/**
		 * 表单验证
		 */
		private boolean validate() {
			// Checks run in a fixed order: phone, then password, then captcha. Only the first
			// failing field is focused with its message. The result is true only when all three
			// checks pass.
			boolean flog = false;
			
			String phone = this.mViewHolder.user_name.getText().toString().trim();
			String pwd = this.mViewHolder.user_pwd.getText().toString().trim();
			String captcha = this.mViewHolder.number_captcha.getText().toString().trim();
			
			if(!BuRegExpValidator.isHandlerPhone(phone)){
				this.mViewHolder.user_name.focus("请输入手机号码！");
				flog = false;
			}else if(!BuRegExpValidator.IsPassword(pwd)){
				this.mViewHolder.user_pwd.focus("请输入6-16位的密码");
				flog = false;
			}else if(BuStringUtils.isEmpety(captcha)){
				this.mViewHolder.number_captcha.focus("请输入验证码！");
				flog = false;
			}else{
				flog = true;
			}
			
			return flog;
		}

		
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			
			this.mViewHolder.user_name = (BuLabelEditText) mActivity.findViewById(R.id.user_name);
			this.mViewHolder.user_pwd = (BuPasswdEditText) mActivity.findViewById(R.id.user_pwd);
			this.mViewHolder.number_captcha = (BuLabelEditText) mActivity.findViewById(R.id.number_captcha);
			this.mViewHolder.captcha_btn = (Button) mActivity.findViewById(R.id.captcha_btn);
			this.mViewHolder.forgot_btn = (Button) mActivity.findViewById(R.id.forgot_btn);
			
			this.mViewHolder.bu_scroll_view = (ScrollView) mActivity.findViewById(R.id.bu_scroll_view);
			// Touching the scroll view hides the keyboard. Returning false leaves the event
			// unconsumed, so scrolling still works.
			this.mViewHolder.bu_scroll_view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					BuKeyboardUtil.hideSoftKeyBoard(mActivity);
					return false;
				}
			});
			
			// inputPhone and inputDecimal set the input style of the phone and captcha fields.
			this.mViewHolder.user_name.inputPhone();
			this.mViewHolder.number_captcha.inputDecimal();
			
			this.mViewHolder.captcha_btn.setOnClickListener(this);
			this.mViewHolder.forgot_btn.setOnClickListener(this);
			
			// CaptchaLogic is given the captcha button itself. The onFetch callback is empty, so
			// this screen does nothing with the fetch result.
			this.captchaLogic = new CaptchaLogic(mActivity, new MZJCaptchaListener() {
				@Override
				public void onFetch(CaptchaInfo captchaInfo, boolean isSuccess) {
					
				}
			},this.mViewHolder.captcha_btn);
			
			
		}


		
	}
}
