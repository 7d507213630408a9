/*
 * Cancels this app's notifications, one by id or all at once, through the NotificationManager
 * taken from the application object.
 */
package com.beltezo.android.risk.push;

import android.app.NotificationManager;
import android.content.Context;

import com.beltezo.android.risk.boot.RiskApplication;

public class NoticHolder {

	/**
	 * 清除单一通知
	 * 
	 * @param notiId
	 *            通知msgID
	 */
	public static void clear(int notiId) {
		NotificationManager mNotifyMgr = (NotificationManager) RiskApplication.getApplication().getSystemService(
				Context.NOTIFICATION_SERVICE);
		// notiId must be the id the notification was posted under, the value the receiver stores
		// on the push info.
		mNotifyMgr.cancel(notiId);
	}

	/**
	 * 清除全部通知
	 */
	public static void clearAll() {
		NotificationManager mNotifyMgr = (NotificationManager) RiskApplication.getApplication().getSystemService(
				Context.NOTIFICATION_SERVICE);
		mNotifyMgr.cancelAll();
	}

}
