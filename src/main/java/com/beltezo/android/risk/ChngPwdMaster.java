/*
 * Drives the password-change screen. A click on the change button runs validate(); if that passes,
 * ChngPwdLogic shows a loading view and sends the old and new passwords through PwdChngPactLogic.
 * On success it logs in again through UserLoginPactLogic, using the current user's phone and the
 * new password parsed from the response. When that login succeeds it opens the main screen and
 * finishes this activity. initUI must run before any click, because onClick reads views that are
 * assigned there.
 */
package com.beltezo.android.risk;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.main.V2RiskMainMaster;
import com.beltezo.android.risk.model.PwdChngInfo;
import com.beltezo.android.risk.model.UserInfo;

import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuRegExpValidator;

public interface ChngPwdMaster extends RiskMaster {

	class ChngPwdViewHolder extends RiskViewHolder {
		Button chng_btn;
		EditText old_pwd;
		EditText user_pwd;
		EditText pwd_repeat;

		public ChngPwdViewHolder(RiskActivity activity) {
			super(activity);
		}
	}

	static class ChngPwdLogic extends RiskLogic<ChngPwdViewHolder> implements
			PwdChngPactMaster, UserLoginPactMaster {

		/**
		 * Step one of the chain: its success callback triggers the re-login through
		 * userLoginPactLogic.
		 */
		private PwdChngPactLogic chngPactLogic;

		/**
		 * Assigned after chngPactLogic in the constructor; the earlier callback only reads it when
		 * a response arrives, by which time it is set.
		 */
		UserLoginPactLogic userLoginPactLogic;

		public ChngPwdLogic(RiskActivity activity) {
			super(activity, new ChngPwdViewHolder(activity));

			chngPactLogic = new PwdChngPactLogic(mActivity.getMainLooper(),
					new MZJPactImplListener(mActivity) {
						@Override
						public void onSucs(int httpStatus, BuJSON result,
								String msgCode, BuJSON original) {
							// The new password is read back from the response body, not from the
							// text field, so re-login uses whatever the server echoed.
							PwdChngInfo chngInfo = PwdChngInfo.getObj(
									original.toString(), PwdChngInfo.class);
							UserInfo userInfo = new UserInfo(
									mActivity.currentUserInfo
											.getPhone(), chngInfo
											.getNewPassword());
							// The loading view shown in onClick stays up through this second
							// request and is dismissed only after login succeeds.
							userLoginPactLogic.login(userInfo);
						}
					});

			userLoginPactLogic = new UserLoginPactLogic(mActivity
					.getMainLooper(), new MZJPactImplListener(mActivity) {
				@Override
				public void onSucs(int httpStatus, BuJSON result,
						String msgCode, BuJSON original) {
					mActivity.dismissLoading();
					new V2RiskMainMaster.V2RiskMainGo(mActivity).go();
					mActivity.finish();
				}
			});
		}

		@Override
		public void onClick(View v) {
			// The && short-circuits, so validation errors appear only for a click on the change
			// button.
			if (v.getId() == mViewHolder.chng_btn.getId() && validate()) {
				String old_pwd = mViewHolder.old_pwd.getText().toString()
						.trim();
				String user_pwd = mViewHolder.user_pwd.getText().toString()
						.trim();

				// Only the old and new passwords are sent; the repeated entry is used just for the
				// match check in validate().
				PwdChngInfo chngInfo = new PwdChngInfo(old_pwd, user_pwd);

				mActivity.showLoading();
				chngPactLogic.chngPwd(chngInfo);
			}
		}

		private boolean validate() {
			boolean validate = true;

			String old_pwd = mViewHolder.old_pwd.getText().toString().trim();
			String user_pwd = mViewHolder.user_pwd.getText().toString().trim();
			String pwd_repeat = mViewHolder.pwd_repeat.getText().toString()
					.trim();

			// The checks run in order and stop at the first failure, so only one field shows an
			// error at a time; the old password must pass the same password format as the new one.
			if (!BuRegExpValidator.IsPassword(old_pwd)) {
				mViewHolder.old_pwd.setError("请输入当前密码！");
				validate = false;
			} else if (!BuRegExpValidator.IsPassword(user_pwd)) {
				mViewHolder.user_pwd.setError("请输入6-16位的密码");
				validate = false;
			} else if (!pwd_repeat.equals(user_pwd)) {
				mViewHolder.pwd_repeat.setError("两次密码不一致,\n请重新输入");
				validate = false;
			}

			return validate;
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.old_pwd = (EditText) mActivity
					.findViewById(R.id.old_pwd);
			mViewHolder.user_pwd = (EditText) mActivity
					.findViewById(R.id.user_pwd);
			mViewHolder.pwd_repeat = (EditText) mActivity
					.findViewById(R.id.pwd_repeat);
			mViewHolder.chng_btn = (Button) mActivity.findViewById(R.id.chng_btn);
			mViewHolder.chng_btn.setOnClickListener(this);

		}

	}

	/**
	 * Navigation helper that opens the ChngPwd activity from the given activity.
	 */
	static class ChngPwdGo extends RiskGo {
		public ChngPwdGo(RiskActivity activity) {
			super(activity, ChngPwd.class);
		}
	}

}
