/*
 * Turns push broadcasts into system notifications. onReceive picks a title, id and target activity
 * by action, parses the payload extra into an AVOSPushInfo and passes it to sendMsg, which saves
 * it for the current user, shows a notification that opens that activity with the info attached,
 * and sends the same bundle as an internal broadcast.
 */
package com.beltezo.android.risk.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.boot.RiskApplication;
import com.beltezo.android.risk.db.AVOSPushInfoHolder;
import com.beltezo.android.risk.debt.DebtProcess;
import com.beltezo.android.risk.log.RiskLog;
import com.beltezo.android.risk.main.V2RiskMain;
import com.beltezo.android.risk.model.AVOSPushInfo;

import java.util.Random;

import org.bu.android.misc.BuGenerallyHolder;
import org.bu.android.misc.BuStartHelper;
import org.bu.android.misc.BuStringUtils;

public class RiskPushReceiver extends BroadcastReceiver {
	// Push消息接口
	public static final String MSG_P2P = "cn.beltezo.risk.PUSH_MESSAGE_P2P";
	public static final String MSG_WARN = "cn.beltezo.risk.PUSH_MESSAGE_WARN";
	public static final String MSG_NOTICE = "cn.beltezo.risk.PUSH_MESSAGE_NOTICE";
	// 收到推送后发出的内部广播
	public static final String DEBT_CONFIRM_INNER = "cn.beltezo.risk.PUSH_MESSAGE_INNER_ACTION";
	public static final String MSG_SUGGEST = "cn.beltezo.risk_MSG_SUGGEST";

	public static final String SYS_NOTI_ID_LETTER = "SYS_NOTI_ID_LETTER";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// A random id from 0 to 999998 gives each P2P or warning notification its own slot, so
			// new ones rarely replace older ones; system notices ignore it and use id 1.
			int mNotificationId = new Random().nextInt(999999);
			// An action matching none of the three constants does nothing.
			if (intent.getAction().equals(MSG_P2P)) {// P2P请求
				String datared = intent.getExtras().getString("com.avos.avoscloud.Data");
				RiskLog.e("TAG__P2P", datared + "...");
				if (!BuStringUtils.isEmpety(datared)) {
					AVOSPushInfo avosPushInfo = AVOSPushInfo.getObj(datared);
					if (avosPushInfo != null) {
						avosPushInfo.setMsgTitle("消息：");
						AVOSPushType type = AVOSPushType.valueBy(avosPushInfo.getType());
						String messages = type.desc;
						// Only startup.requestJoin has its payload message replaced by the enum
						// text; other types keep the message from the payload. Its notification
						// opens the main screen, whose message tab answers the invitation.
						if (avosPushInfo.isStartupRequestJoin()) {
							avosPushInfo.setMsgTitle("邀请加入：");
							avosPushInfo.setMessage(messages);
						}
						// Every P2P type other than the invitation opens DebtProcess.
						sendMsg(context, avosPushInfo, mNotificationId, avosPushInfo.isStartupRequestJoin() ? V2RiskMain.class : DebtProcess.class);
					}
				}
			} else if (intent.getAction().equals(MSG_WARN)) {// 提醒
				String datared = intent.getExtras().getString("com.avos.avoscloud.Data");
				RiskLog.e("TAG_WARN", datared + "...");
				if (!BuStringUtils.isEmpety(datared)) {
					AVOSPushInfo avosPushInfo = AVOSPushInfo.getObj(datared);
					if (avosPushInfo != null) {
						avosPushInfo.setMsgTitle("提醒：");
						// Each warning gets a fresh serial id, unlike system notices, which all
						// share one fixed id.
						avosPushInfo.setId(BuGenerallyHolder.nextSerialNumber());
						sendMsg(context, avosPushInfo, mNotificationId, V2RiskMain.class);
					}
				}
			} else if (intent.getAction().equals(MSG_NOTICE)) {// 通知
				String datared = intent.getExtras().getString("com.avos.avoscloud.Data");
				RiskLog.e("TAG_NOTICE", datared + "...");
				if (!BuStringUtils.isEmpety(datared)) {
					AVOSPushInfo avosPushInfo = AVOSPushInfo.getObj(datared);
					if (avosPushInfo != null) {
						avosPushInfo.setMsgTitle("系统通知：");
						// All system notices share notification id 1, so a new notice replaces the
						// one still shown in the tray.
						avosPushInfo.setId("SYS_NOTI_ID");
						int notificationId = 1;
						sendMsg(context, avosPushInfo, notificationId, V2RiskMain.class);
					}
				}
			}
		} catch (Exception e) {

			// Any failure, such as missing extras, is logged and swallowed, so the receiver does
			// not throw.
			RiskLog.e("rst", e);
		}
	}

	private void sendMsg(Context context, AVOSPushInfo avosPushInfo, int mNotificationId, Class<?> cls) {
		// 将消息内容保存到db
		avosPushInfo.setmNotificationId(mNotificationId);
		// RiskApplication.getCurrentUser() must return a user here, because the record is stored
		// under that user's id.
		AVOSPushInfoHolder.getInstance().saveOrUpdate(avosPushInfo, RiskApplication.getCurrentUser().getId());
		Intent resultIntent = new Intent(context, cls);
		Bundle bundle = new Bundle();
		bundle.putSerializable("avosPushInfo", avosPushInfo);
		bundle.putInt("mNotificationId", mNotificationId);
		resultIntent.putExtras(bundle);
		// Using the notification id as request code gives each notification its own PendingIntent;
		// with FLAG_UPDATE_CURRENT, a notice reusing id 1 replaces the earlier intent's extras
		// instead of keeping stale ones.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, mNotificationId, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle(avosPushInfo.getMsgTitle())
				.setContentText(avosPushInfo.getMessage()).setTicker(avosPushInfo.getMessage());
		mBuilder.setContentIntent(resultPendingIntent);
		// Auto-cancel removes the notification once the user taps it.
		mBuilder.setAutoCancel(true);
		NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotifyMgr.notify(mNotificationId, mBuilder.getNotification());
		BuStartHelper.sendBroadCast(DEBT_CONFIRM_INNER, bundle);
	}
}
