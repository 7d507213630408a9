/*
 * Requests an SMS verification code and then locks the code button behind a two-minute countdown.
 * CaptchaLogic builds a CaptchaInfo from the phone and type, and hands it to
 * CaptchaFetchPactLogic, which posts it on the activity's main looper. On success the callback
 * hides the loading view, tells the MZJCaptchaListener, starts NextSendTimer and shows a toast.
 * The timer disables the text view and counts down once per second, then re-enables it with its
 * original prompt.
 */
package com.beltezo.android.risk;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.misc.RiskToast;
import com.beltezo.android.risk.model.CaptchaInfo;

import org.bu.android.misc.BuJSON;

public interface CaptchaMaster extends RiskMaster {

	static class CaptchaLogic extends RiskLogic<MZJCaptchaViewHolder> implements
			CaptchaFetchPactMaster {
		private final long ONE_SECOND = 1000;
		/**
		 * 1000 × 120 = 120000 ms, so the countdown runs for two minutes, not one.
		 */
		private final long SECONDE_MINUTE = ONE_SECOND * 120;

		private CaptchaFetchPactLogic fetchPactLogic;

		/**
		 * Replaced on every fetchCaptcha call; the success callback reads this field, so it
		 * reports the most recent request.
		 */
		CaptchaInfo captchaInfo = new CaptchaInfo();

		public CaptchaLogic(final RiskActivity activity,
				final MZJCaptchaListener captchaListener, TextView captcha_tv) {
			super(activity, new MZJCaptchaViewHolder(activity));
			mViewHolder.captcha_tv = captcha_tv;
			fetchPactLogic = new CaptchaFetchPactLogic(mActivity
					.getMainLooper(), new MZJPactImplListener(mActivity) {

				@Override
				public void onSucs(int httpStatus, BuJSON result,
						String msgCode, BuJSON original) {
					mActivity.dismissLoading();
					captchaListener.onFetch(captchaInfo, true);
					waitingValidateCode();
					RiskToast.show("验证码已发送！");
				}

			});
		}

		public void fetchCaptcha(String phone, CaptchaInfo.Type type) {
			captchaInfo = new CaptchaInfo(phone);
			captchaInfo.setType(type.type);
			fetchPactLogic.fetchCaptcha(captchaInfo);
		}

		public void waitingValidateCode() {
			// Without a captcha text view there is nothing to count down on, so no timer starts.
			if (mViewHolder.captcha_tv != null) {
				new NextSendTimer().start();
			}
		}

		class NextSendTimer extends CountDownTimer {
			/**
			 * Separate from millisUntilFinished: it starts at 120000 and drops 1000 per tick, so
			 * the first tick shows "119秒后可重获".
			 */
			long waitTime = SECONDE_MINUTE;

			public NextSendTimer() {
				super(SECONDE_MINUTE, ONE_SECOND);
			}

			@Override
			public void onFinish() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mViewHolder.captcha_tv.setEnabled(true);
						mViewHolder.captcha_tv.setText("获取验证码");
					}
				});

				// Cancelling after finishing stops any further callbacks from this timer instance.
				cancel();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Decremented before the post, so the Runnable reads the already-reduced value.
				waitTime -= ONE_SECOND;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mViewHolder.captcha_tv.setEnabled(false);
						mViewHolder.captcha_tv.setText(waitTime / ONE_SECOND + "秒后可重获");
					}
				});
			}
		}

	}

	static class MZJCaptchaViewHolder extends RiskViewHolder {
		TextView captcha_tv;

		public MZJCaptchaViewHolder(RiskActivity activity) {
			super(activity);
		}

	}

	interface MZJCaptchaListener {
		void onFetch(CaptchaInfo captchaInfo, boolean isSucs);
	}
}
