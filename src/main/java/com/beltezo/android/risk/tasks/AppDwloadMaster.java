/*
 * Downloads an app's APK file, shows its progress and starts the install. downloadAkp first calls
 * isDownloaded, which stores the app and picks the target file; it then either goes straight to
 * the finished state or streams the file through BuDownloadHandler. The download callbacks and
 * sendMsg post messages that mHandleMessage turns into text, progress bar and button changes. On
 * success the byte count is saved under the file name, and later isDownloaded checks it, so a
 * completed file is installed without being downloaded again.
 */
package com.beltezo.android.risk.tasks;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.db.AppStateHolder;
import com.beltezo.android.risk.db.SystemParamHolder;
import com.beltezo.android.risk.model.AppInfo;
import com.beltezo.android.risk.model.AppStateInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.bu.android.app.BuMaster;
import org.bu.android.file.download.BuDownloadHandler;
import org.bu.android.file.download.IBuDownloadView;
import org.bu.android.misc.BuApkHolder;
import org.bu.android.misc.BuFileHolder;
import org.bu.android.misc.BuFileSizeHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuStringUtils;
import org.json.JSONObject;

public interface AppDwloadMaster extends RiskFrgMaster {

	/**
	 * Message codes sent to mHandler and dispatched in mHandleMessage.
	 */
	static interface IHandler {
		public static final int DOWN_LOAD_PROGRESS = 0x10b;

		public static final int DOWN_LOAD_OK = 0x10c;

		public static final int DOWN_LOAD_FAIL = 0x10d;
	}

	static interface AppDwloadLogicListener {
		/**
		 * 应用程序已经完成下载
		 */
		void onDownloaded();
	}

	static class AppDwloadViweHolder extends RiskFrgViewHolder {
		TextView down_load_progrs_tv;
		TextView down_load_file_tv;
		Button bu_setup;
		ViewGroup progress_rl;
		ProgressBar downloadProgressBar;

		public AppDwloadViweHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {

		}

		@Override
		public void onClick(View v) {

		}

	}

	static class AppDwloadLogic extends RiskFrgLogic<AppDwloadViweHolder> implements
			AppDwloadMaster.IHandler {
		/**
		 * Set by isDownloaded and then written by startDownLoad and installed on success, so
		 * isDownloaded must run before either.
		 */
		File saveFile = null;
		private AppInfo appInfo = new AppInfo();
		private AppDwloadLogicListener listener;

		public AppDwloadLogic(RiskFragment t, View mConvertView, AppDwloadLogicListener listener) {
			super(t, new AppDwloadViweHolder(mConvertView), mConvertView);
			this.listener = listener;
		}

		/**
		 * 处理消息方法
		 * 
		 * @param msg
		 * @return
		 */
		@Override
		public boolean mHandleMessage(Message msg) {
			try {

				// arg1 holds the percent from sendMsg and obj holds its "done/total" size text.
				if (msg.what == DOWN_LOAD_PROGRESS) {
					mViewHolder.down_load_file_tv.setText("("
					/**
					 * 下载进度信息
					 */
							+ msg.obj + ")");
					mViewHolder.down_load_progrs_tv.setText(mActivity.getString(
							R.string.update_loading,
							new StringBuilder(String.valueOf(msg.arg1)).append("%")
									.toString()));
					mViewHolder.downloadProgressBar.setProgress(msg.arg1);
				} else if (msg.what == DOWN_LOAD_OK) {
					mViewHolder.down_load_progrs_tv.setText("下载完成！");
					toDownStatus();
					BuApkHolder.install(mzjActivity, saveFile);
				} else if (msg.what == DOWN_LOAD_FAIL) {
					mViewHolder.down_load_progrs_tv.setText("下载失败！");
					// The button becomes a retry button, because onClick sends any click on it
					// back through downloadAkp.
					mViewHolder.bu_setup.setText(R.string.prompt_re_download);
					mViewHolder.bu_setup.setVisibility(View.VISIBLE);
				}
				// The screen is kept on only while progress messages arrive; an OK or FAIL message
				// turns this off.
				mViewHolder.downloadProgressBar.setKeepScreenOn(msg.what == DOWN_LOAD_PROGRESS);
			} catch (Exception ex) {

			}
			return false;
		}

		/**
		 * 点击事件
		 */
		public void onClick(View v) {

			// The same button serves as retry after a failure and as install after a download,
			// since downloadAkp installs a complete file and downloads a missing one.
			if (v.getId() == mViewHolder.bu_setup.getId()) {
				downloadAkp(appInfo);
			}
		}

		/**
		 * 初始化UI
		 * 
		 * @param savedInstanceState
		 * @param params
		 */
		public void initUI(Bundle savedInstanceState, Object... params) {

			mViewHolder.bu_setup = (Button) mConvertView.findViewById(R.id.bu_setup);
			mViewHolder.bu_setup.setVisibility(View.GONE);
			mViewHolder.bu_setup.setOnClickListener(this);
			mViewHolder.progress_rl = (ViewGroup) mConvertView.findViewById(R.id.progress_rl);
			mViewHolder.progress_rl.setVisibility(View.GONE);
			mViewHolder.down_load_progrs_tv = (TextView) mConvertView
					.findViewById(R.id.down_load_progrs_tv);
			mViewHolder.down_load_file_tv = (TextView) mConvertView
					.findViewById(R.id.down_load_file_tv);
			mViewHolder.downloadProgressBar = (ProgressBar) mConvertView
					.findViewById(R.id.downloadProgressBar);
			// The view fields are looked up above, before resetUI writes to them.
			resetUI();
		}

		/**
		 * 重置界面
		 * 
		 * @param appInfo
		 */
		protected void resetData(AppInfo appInfo) {
			resetUI();
		}

		/**
		 * 开始下载APK文件
		 * 
		 * @param appInfo
		 */
		protected void downloadAkp(AppInfo appInfo) {
			/** 如果文件已经存在，则直接安装 ，否则进行下载 */
			if (isDownloaded(appInfo)) {
				// When the file is already complete, the OK message takes the same path as a fresh
				// download: state saved, listener told, install started.
				long size = BuFileSizeHolder.getFileSizes(saveFile);
				long databaseSize = SystemParamHolder.getVersionContentLenggth(saveFile.getName());
				mHandler.sendEmptyMessage(DOWN_LOAD_OK);
			} else {
				// Reached for a missing file, an incomplete one or an empty link.
				startDownLoad(appInfo.getLink());
			}
		}

		/**
		 * 当前版本是否已经下载
		 * 
		 * @param appInfo
		 * @return
		 */
		protected boolean isDownloaded(AppInfo appInfo) {
			boolean rst = false;
			this.appInfo = appInfo;
			String url = appInfo.getLink();
			// saveFile is assigned before the empty-link check, so it is set even when the method
			// returns false.
			saveFile = new File(BuFileHolder.RandomFileName.getVersionApk(url));
			if (BuStringUtils.isEmpety(url)) {

			} else {
				if (null != saveFile && saveFile.exists()) {
					long fileSize = BuFileSizeHolder.getFileSizes(saveFile);
					long databaseSize = SystemParamHolder.getVersionContentLenggth(saveFile
							.getName());
					// Both sizes must be nonzero: for example a 1000-byte file with a stored 1000
					// passes, while a length of 0, as when none was saved, fails.
					rst = fileSize >= databaseSize && databaseSize != 0 && fileSize != 0;
				}
			}
			return rst;
		}

		private void resetUI() {
			mViewHolder.down_load_file_tv.setText("");/* 下载文件信息 */
			mViewHolder.down_load_progrs_tv.setText(
			/* 下载进度信息 */
					mActivity.getString(R.string.update_loading, "0%"));
			mViewHolder.downloadProgressBar.setVisibility(View.VISIBLE);
			mViewHolder.downloadProgressBar.setMax(100);
			mViewHolder.downloadProgressBar.setProgress(0);
			// The progress area stays hidden until startDownLoad shows it.
			mViewHolder.progress_rl.setVisibility(View.GONE);
			mViewHolder.bu_setup.setVisibility(View.GONE);
		}

		public void toDownStatus() {
			mViewHolder.bu_setup.setVisibility(View.VISIBLE);
			mViewHolder.bu_setup.setText(R.string.prompt_setup);
			mViewHolder.progress_rl.setVisibility(View.GONE);
			// The DOWNLOADED state for the stored app is saved together with the activity's cuid.
			AppStateHolder.getInstance().saveOrUpdate(AppStateInfo.getDOWNLOADED(appInfo),
					mzjActivity.cuid);
			if (listener != null) {
				listener.onDownloaded();
			}
		}

		/**
		 * 开始下载，并更新UI
		 */
		private void startDownLoad(String url) {
			// resetUI hides progress_rl, so it has to be shown again right after.
			resetUI();
			/** 显示进度信息 */
			mViewHolder.progress_rl.setVisibility(View.VISIBLE);

			// Apk文件保存文件
			try {
				// Opening the stream replaces any partial file with the same name; if it cannot be
				// opened, the catch below posts a failure.
				FileOutputStream os = new FileOutputStream(saveFile);
				/** 下载资源 */
				BuDownloadHandler downloadHolder = new BuDownloadHandler(new IBuDownloadView() {

					@Override
					public void getResourceSuccess(OutputStream os, long downloadedSize) {
						// 在下载完成后务必保存到本地

						try {
							os.flush();
							os.close();
						} catch (Exception e) {
						}
						mHandler.sendEmptyMessage(DOWN_LOAD_OK);
						// The saved length is what isDownloaded later compares the file size
						// against, so a file never finished has no matching record.
						SystemParamHolder.saveVersion(saveFile.getName(), downloadedSize);
					}

					@Override
					public void getResourceProgress(long downloadedSize, long contentLength) {
						// Progress updates go through sendMsg as delayed messages, never straight
						// to the views.
						sendMsg(downloadedSize, contentLength);
					};

					@Override
					public void getResourceFailed(int responseCode, OutputStream os) {
						try {
							os.close();
						} catch (Exception e) {
						}
						mHandler.sendEmptyMessage(DOWN_LOAD_FAIL);
					}
				}, mActivity.getMainLooper());
				downloadHolder.download(url, new BuJSON(new JSONObject()), true, os);
			} catch (FileNotFoundException e) {
				mHandler.sendEmptyMessage(DOWN_LOAD_FAIL);
			}
		}

		/**
		 * 发送进度消息
		 * 
		 * @param downloadedSize
		 * @param contentLength
		 */
		final void sendMsg(long downloadedSize, long contentLength) {
			// For example 512 of 2048 bytes gives 512 * 1.0 / 2048 * 100 = 25.0, shown as 25; a
			// contentLength of 0 makes the division NaN or Infinity, which intValue turns into 0
			// or Integer.MAX_VALUE.
			int progress = (Double.valueOf(downloadedSize * 1.0 / contentLength * 100))
					.intValue();
			Message msg = new Message();
			msg.arg1 = progress;
			msg.what = DOWN_LOAD_PROGRESS;
			msg.obj = BuFileSizeHolder.formatFileSize(downloadedSize) + "/"
					+ BuFileSizeHolder.formatFileSize(contentLength);
			// The message is delivered through mHandler after 100 ms.
			mHandler.sendMessageDelayed(msg, 100);
		}
	}
}
