/*
 * Sets up push for an activity: initUI points push notifications at the main screen, saves the
 * current installation in the background, and posts its installation id with the user's access
 * token to the server.
 */
package com.beltezo.android.risk.push;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.main.V2RiskMain;
import com.beltezo.android.risk.model.PushInstallInfo;

import org.bu.android.app.IBuUI;
import org.bu.android.misc.BuJSON;

public interface AVOSPushMaster extends RiskMaster {

	public class AVOSPushViewHolder extends RiskViewHolder {
		public AVOSPushViewHolder(RiskActivity activity) {
			super(activity);
		}
	}

	public class AVOSPushLogic extends RiskLogic<AVOSPushViewHolder> implements IBuUI, PushInstallPactMaster {

		/**
		 * Client for the install report; its error, failure and success callbacks all have empty
		 * bodies, so the outcome of the report is not acted on here.
		 */
		private PushInstallPactLogic pushInstallPactLogic = new PushInstallPactLogic(new MZJPactListener() {
			// 请求错误
			@Override
			public void onError(int httpStatus, BuJSON original) {
			}

			// 请求失败
			@Override
			public void onFail(int httpStatus, String msg, String msgCode, BuJSON original) {
			}

			// 请求成功
			@Override
			public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
			}
		});

		public AVOSPushLogic(RiskActivity activity) {
			super(activity, new AVOSPushViewHolder(activity));
		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle bundle, Object... args) {
			// 为启动 Service 设置默认 Activity，这样在收到推送消息时，点击推送消息可以自动打开该 Activity
			PushService.setDefaultPushCallback(mActivity, V2RiskMain.class);
			// 将当前 installationId 保存到服务器
			String id = AVInstallation.getCurrentInstallation().getInstallationId();
			AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
				@Override
				public void done(AVException e) {
					// 保存完成后再保存一次
					AVInstallation.getCurrentInstallation().saveInBackground();
				}
			});
			// 上报到服务器
			pushInstallPactLogic.install(new PushInstallInfo(id,
					mActivity.currentUserInfo.getAccessToken()));
		}

		@Override
		public void onClick(View v) {
		}
	}

}
