/*
 * Runs a screen that offers one app task at a time: it fetches the next app from the server, lets
 * the user accept it, downloads and runs it, then shows a reward button, or lets the user discard
 * it. NextAppLogic holds the current task in currentAppInfo and pushes it through reset into its
 * view holder, an AppInfoLogic and an AppDwloadLogic. On every resume, checkAndReInit reads the
 * stored app state for the current user and either restores that task or fetches a new one. The
 * action bar carries either the next action or the discard action, never both. The view holder's
 * initUI must run before any reset or toggerActionItm, because those use the buttons and actions
 * it creates.
 */
package com.beltezo.android.risk.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskErrorCode;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.db.AppInfoHolder;
import com.beltezo.android.risk.db.AppStateHolder;
import com.beltezo.android.risk.misc.RiskToast;
import com.beltezo.android.risk.model.AppInfo;
import com.beltezo.android.risk.model.AppStateInfo;
import com.beltezo.android.risk.task.AcceptAppPactMaster;
import com.beltezo.android.risk.task.DiscardAppPactMaster;
import com.beltezo.android.risk.task.FetchNextAppPactMaster;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuApkHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.widget.BuActionBar;

public interface NextAppFrgMaster extends RiskFrgMaster {
	static class NextAppFrgGo extends RiskFrgGo {
		public NextAppFrgGo(RiskActivity t) {
			super(t);
		}

		/**
		 * Arguments are attached before the parent go runs, so the fragment already has them when
		 * it is shown.
		 */
		public void go(RiskFragment _fragment, Bundle args) {
			_fragment.setArguments(args);
			super.go(_fragment);
		}
	}

	public static interface NextAppFrgListener {
		void onErrorMsg(String msg);
		void OnAppRewardClick(AppInfo appInfo);
	}

	static class NextAppFrgViewHolder extends RiskFrgViewHolder {
		Button app_btn;
		private Button app_reward;
		private Button app_run;
		private BuActionBar.Action nextAction, discardAction;

		/**
		 * resetData replaces this instance, and the run and reward handlers read whichever
		 * instance is current at click time.
		 */
		private AppInfo appInfo = new AppInfo();
		NextAppLogic nextAppLogic;

		public NextAppFrgViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// The cast holds because NextAppLogic.initUI passes itself here.
			nextAppLogic = (NextAppLogic) logic;

			// Both options are built once; toggerActionItm later swaps which one sits on the
			// action bar.
			nextAction = BuActivityHolder.getOptionAction(nextAppLogic.getContext(),
					new BuActivityHolder.OnOptionListener() {
						@Override
						public void callback(Activity mActivity) {
							nextAppLogic.fetchNextApp();
						}

						@Override
						public int getResId() {
							return -1;
						}

						@Override
						public int getTxtId() {
							return R.string.app_next;
						}
					});

			discardAction = BuActivityHolder.getOptionAction(nextAppLogic.getContext(),
					new BuActivityHolder.OnOptionListener() {
						@Override
						public void callback(Activity mActivity) {
							nextAppLogic.discardAppTask();
						}

						@Override
						public int getResId() {
							return -1;
						}

						@Override
						public int getTxtId() {
							return R.string.app_discard;
						}
					});

			app_btn = (Button) mT.findViewById(R.id.app_btn);
			app_run = (Button) mT.findViewById(R.id.app_run);
			app_reward = (Button) mT.findViewById(R.id.app_reward);
			// All three buttons start hidden, and resetData and checkInstallation reveal them
			// according to the task's state.
			app_btn.setVisibility(View.GONE);
			app_run.setVisibility(View.GONE);
			app_reward.setVisibility(View.GONE);

			app_btn.setText("接受任务");
			app_run.setText("运行一次");
			app_reward.setText("去领奖");

			app_btn.setOnClickListener(this);
			app_run.setOnClickListener(this);
			app_reward.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == app_btn.getId()) {
				// 接受任务
				nextAppLogic.acceptAppTask();
			} else if (v.getId() == app_reward.getId()) {
				if (nextAppLogic.nextAppFrgListener != null)
					nextAppLogic.nextAppFrgListener.OnAppRewardClick(appInfo);
			} else if (v.getId() == app_run.getId()) {
				// 运行
				ResolveInfo resolveInfo = BuApkHolder.getInstalled(appInfo.getPackageName());
				// The RUNNED state is saved before checkAndReInit re-reads the stored state, so
				// checkInstallation can find isRUNNED and show the reward button once the launched
				// app is left.
				if (resolveInfo != null) {
					AppStateHolder.getInstance().saveOrUpdate(AppStateInfo.getRUNNED(appInfo), nextAppLogic.getContext().cuid);
					nextAppLogic.checkAndReInit();
					BuApkHolder.startApk(nextAppLogic.getContext(), resolveInfo);
				} else {
					RiskToast.show("请检查是否已经被卸载!");
				}
			}

		}

		/**
		 * Only the accept button is shown here, so callers that need the run or reward button must
		 * set it after this call.
		 */
		protected void resetData(AppInfo appInfo) {
			this.appInfo = appInfo;

			app_btn.setVisibility(View.VISIBLE);
			app_reward.setVisibility(View.GONE);
			app_run.setVisibility(View.GONE);
		}
	}

	@SuppressLint("UseSparseArrays")
	static class NextAppLogic extends RiskFrgLogic<NextAppFrgViewHolder> implements
			AppInfoMaster, AppDwloadMaster, FetchNextAppPactMaster, AcceptAppPactMaster, DiscardAppPactMaster {
		/**
		 * Every accept, discard and state update refers to this task; reset and resetData replace
		 * it.
		 */
		AppInfo currentAppInfo = new AppInfo();
		NextAppFrgListener nextAppFrgListener;
		private AppInfoLogic appInfoLogic;
		private FetchNextAppPactLogic fetchNextAppPactLogic;
		private AppDwloadLogic appDwloadLogic;

		public NextAppLogic(RiskFragment t, View view, NextAppFrgListener _nextAppFrgListener) {
			super(t, new NextAppFrgViewHolder(view), view);

			this.nextAppFrgListener = _nextAppFrgListener;
			this.mConvertView = view;
			this.appInfoLogic = new AppInfoLogic(mActivity, view);

			// On success the result is parsed into an AppInfo and cached in AppInfoHolder, so
			// checkAndReInit can later find it by id; then it is shown through reset. Failures and
			// network errors go to the listener as a message.
			fetchNextAppPactLogic = new FetchNextAppPactLogic(
					mActivity.getMainLooper(),
					new RiskPactMaster.MZJPactImplListener(mzjActivity) {
						@SuppressWarnings({ "unchecked" })
						@Override
						public void onSucs(int httpStatus, BuJSON result, String msgCode,
								BuJSON original) {
							super.onSucs(httpStatus, result, msgCode, original);
							AppInfo appInfo = AppInfo.creator(result.toString());
							AppInfoHolder.getInstance().saveOrUpdate(appInfo);
							reset(appInfo);
						}

						@Override
						public void onFail(int httpStatus, String msg, String msgCode,
								BuJSON original) {
							nextAppFrgListener.onErrorMsg(msg);
						}

						@Override
						public void onError(int httpStatus, BuJSON original) {
							nextAppFrgListener.onErrorMsg("请检查网络设置");
						}
					});

			// When the download finishes, the accept button is hidden, since the task has already
			// moved past acceptance.
			appDwloadLogic = new AppDwloadLogic(t, view, new AppDwloadLogicListener() {
				@Override
				public void onDownloaded() {
					mViewHolder.app_btn.setVisibility(View.GONE);
				}
			});

		}

		/**
		 * Stores the task first, then hands it to each of the three parts; the view holder's reset
		 * leaves only the accept button visible.
		 */
		final void reset(AppInfo appInfo) {
			currentAppInfo = appInfo;
			appInfoLogic.resetData(appInfo);
			mViewHolder.resetData(appInfo);
			appDwloadLogic.resetData(appInfo);
		}

		@Override
		public void onClick(View v) {
		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... _argus) {
			// The view holder goes first so its buttons and actions exist before the other parts
			// or any reset use them.
			mViewHolder.initUI(this);
			appInfoLogic.initUI(savedInstanceState, _argus);
			appDwloadLogic.initUI(savedInstanceState, _argus);
		}

		protected void checkAndReInit() {
			// A missing stored state and a missing cached AppInfo both end in resetData(null),
			// which fetches a new app.
			AppStateInfo appStateInfo = AppStateHolder.getInstance().queryNonCompletedPkg(mActivity.cuid);

			AppInfo appInfo = null;

			if (appStateInfo != null) {
				appInfo = AppInfoHolder.getInstance().query(appStateInfo.getId());
			}

			resetData(appInfo);
		}

		public void resetData(AppInfo appInfo) {

			if (appInfo != null) {
				currentAppInfo = appInfo;

				AppStateInfo appStateInfo = AppStateHolder.getInstance().query(appInfo.getPackageName(), mActivity.cuid);

				// A stored state means this task was already taken up, so installation decides
				// which button to show, and discard is offered.
				if (appStateInfo != null) {
					checkInstallation(currentAppInfo);

					// 有待领取,去领取,否则废弃当前任务
					toggerActionItm(false);
				} else {
					// With no stored state, the task is shown fresh with the accept button and the
					// next action.
					reset(appInfo);
					// 没有任务,获取新任务,或者接受新任务
					toggerActionItm(true);
				}
			} else {
				// 没有任务,获取新任务,或者接受新任务
				toggerActionItm(true);
				// The screen is filled later, in the fetch callback's onSucs, through reset.
				fetchNextApp();
			}
		}

		/**
		 * Returns whether the package is installed. If it is not, the download logic either shows
		 * the finished download or starts one.
		 */
		final boolean checkInstallation(AppInfo appInfo) {
			reset(appInfo);

			ResolveInfo resolveInfo = BuApkHolder.getInstalled(appInfo.getPackageName());

			boolean rst = resolveInfo != null;

			if (rst) {
				// 已安装,点击"启动"
				mViewHolder.app_btn.setVisibility(View.GONE);
				AppStateInfo appStateInfo = AppStateHolder.getInstance().query(appInfo.getPackageName(), mActivity.cuid);
				// The reward button appears only for the RUNNED state; any other stored state gets
				// the run button.
				if (appStateInfo != null && appStateInfo.getStateType().isRUNNED()) {
					// 已经运行,显示"领取任务"
					mViewHolder.app_reward.setVisibility(View.VISIBLE);
					toggerActionItm(false);
				} else {
					// 尚未运行,显示"运行一次"
					mViewHolder.app_run.setVisibility(View.VISIBLE);
				}
			} else {

				if (appDwloadLogic.isDownloaded(appInfo)) {
					appDwloadLogic.toDownStatus();
				} else {
					appDwloadLogic.downloadAkp(appInfo);
				}
			}

			return rst;
		}

		protected void fetchNextApp() {
			mzjActivity.showLoading();
			fetchNextAppPactLogic.fetchNext(mzjActivity.currentUserInfo);
		}

		final void toggerActionItm(boolean next) {
			// Removing all actions first keeps exactly one of next and discard on the bar.
			mActivity.getBuActionBar().removeAllActions();
			if (next)
				mActivity.getBuActionBar().addAction(mViewHolder.nextAction);
			else
				mActivity.getBuActionBar().addAction(mViewHolder.discardAction);
		}

		protected void acceptAppTask() {
			mzjActivity.showLoading();
			new AcceptAppPactMaster.AcceptAppPactLogic(mzjActivity.getMainLooper(),
					new RiskPactMaster.MZJPactImplListener(mzjActivity) {
						@Override
						public void onSucs(int httpStatus, BuJSON result, String msgCode,
								BuJSON original) {
							super.onSucs(httpStatus, result, msgCode, original);
							// The ACCEPTED state is stored before the download starts, so a later
							// resume restores this task instead of fetching another.
							AppStateHolder.getInstance().saveOrUpdate(AppStateInfo.getACCEPTED(currentAppInfo),
									mActivity.cuid);
							// 下载
							download();
						}

						@Override
						public void onFail(int httpStatus, String msg, String msgCode,
								BuJSON original) {
							// A 422 is handled as a task that was probably already accepted: an
							// installed app goes through the installation check; otherwise the
							// same steps as success run. Loading is dismissed here because
							// super.onFail is skipped. Any other status falls back to the default
							// handling.
							if (httpStatus == RiskErrorCode.HttpStatus.FAILURE_422) {
								mzjActivity.dismissLoading();
								// 任务接受失败,(有可能是已经接受了)
								if (BuApkHolder.getInstalled(currentAppInfo.getPackageName()) != null) {
									checkInstallation(currentAppInfo);
								} else {
									AppStateHolder.getInstance().saveOrUpdate(AppStateInfo.getACCEPTED(currentAppInfo),
											mActivity.cuid);
									// 下载
									download();
								}
							} else {
								super.onFail(httpStatus, msg, msgCode, original);
							}
						}
					}).accept(currentAppInfo.copy(mActivity.currentUserInfo));
		}

		protected void discardAppTask() {
			mzjActivity.showLoading();
			new DiscardAppPactMaster.DiscardAppPactLogic(mzjActivity.getMainLooper(),
					new RiskPactMaster.MZJPactImplListener(mzjActivity) {
						@Override
						public void onSucs(int httpStatus, BuJSON result, String msgCode,
								BuJSON original) {
							super.onSucs(httpStatus, result, msgCode, original);

							// After a discard, the next action returns, any stored state for the
							// package is set to NULL, and a new app is fetched.
							toggerActionItm(true);
							AppStateInfo appStateInfo = AppStateHolder.getInstance()
									.query(currentAppInfo.getPackageName(), mActivity.cuid);
							if (appStateInfo != null) {
								appStateInfo.setStateType(AppStateInfo.AppStateType.NULL);
								AppStateHolder.getInstance().saveOrUpdate(appStateInfo, mActivity.cuid);
							}

							fetchNextApp();
						}
					}).discard(currentAppInfo.copy(mActivity.currentUserInfo));
		}

		/**
		 * Shows the discard action, hides accept and starts the download of the current task.
		 */
		final void download() {
			toggerActionItm(false);
			mViewHolder.app_btn.setVisibility(View.GONE);
			appDwloadLogic.downloadAkp(currentAppInfo);
		}

		@Override
		protected void onResume() {
			// Each resume, for example after coming back from the launched app, rebuilds the
			// screen from stored state.
			checkAndReInit();
		}
	}
}
