/*
 * SMS invitations for contacts who are not registered. toInvitUser shows a confirmation dialog
 * whose message joins any supplied notes with a fixed question. On confirm, doInvite fills a
 * randomly chosen template with the invitee's name and the current user's uid and hands it to
 * BuSmsUtils. An optional InvitUserListener is told whether the user confirmed or cancelled.
 */
package com.beltezo.android.risk;

import android.app.Dialog;
import android.content.Context;

import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.db.ProfileInfoHolder;
import com.beltezo.android.risk.misc.RiskAlertDailog;
import com.beltezo.android.risk.model.ProfileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bu.android.misc.BuSmsUtils;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuAlertDailog;

public interface InvitUserMaster  extends RiskMaster {

	static class InvitUserViewHolder extends RiskViewHolder {

		public InvitUserViewHolder(RiskActivity t) {
			super(t);
		}
		
		

	}
	
	
	static class InvitUserLogic extends RiskLogic<InvitUserViewHolder> {
		
		
		public InvitUserLogic(RiskActivity t, InvitUserListener invitUserListener) {
			super(t, new InvitUserViewHolder(t));
			this.invitUserListener = invitUserListener;
		}

		/**
		 * This constructor leaves invitUserListener null; the dialog callbacks check for null and
		 * skip the notification.
		 */
		public InvitUserLogic(RiskActivity t) {
			super(t, new InvitUserViewHolder(t));
		}

		private static final String MSG_BODY_FMT = "%s快下载《惠分享》安卓版注册就送100元,填邀请码有惊喜。下载地址：http://api.example/d 邀请码：%s";
		private static final String MSG_BODY_FMT_3 = "%s我分享了一个创业项目，快来惠分享支持一下，支持有惊喜！下载地址:http://api.example/d 邀请码：%s";
		private static final String MSG_BODY_FMT_2 = "%s帮个忙，下载一下惠分享互助平台APP，赚个惊喜就走谢谢了！下载地址:http://api.example/d 邀请码：%s";
		private static final String MSG_BODY_FMT_1 = "%s我在惠分享，你在哪？快来下载惠分享互助平台APP，用你的分享加速财务自由！注册就送10元，邀请好友有惊喜！下载地址:http://api.example/d 邀请码：%s";
		/**
		 * Filled in the static block with three templates, each taking two %s values: the name
		 * first, then the invite code.
		 */
		public static final List<String> MSG_BODY_FMTS = new ArrayList<String>();
		private static final String MSG_SUB_TITLE = "邀请成功对方可获得2元奖励";

		static {
			MSG_BODY_FMTS.add(MSG_BODY_FMT_1);
			MSG_BODY_FMTS.add(MSG_BODY_FMT_2);
			MSG_BODY_FMTS.add(MSG_BODY_FMT_3);
		}
		public static String getRandomShareBody(){
			// nextInt(3) returns 0 to 2, so the pick covers exactly the three templates added in
			// the static block.
			int index = new Random().nextInt(3);
			return MSG_BODY_FMTS.get(index);
		}
		
		public void doInvite(String name ,String phone) {
			ProfileInfo me = ProfileInfoHolder.getInstance().query(mActivity.cuid);
			// If no profile is stored for mActivity.cuid, the empty string is used as the invite
			// code.
			String my_uid = "";
			if(me!=null){
				my_uid = me.getUid();
			}
			// For name "Li" and uid "88", the message starts with "Li" and ends with the invite
			// code "88".
			String msgbody = String.format(getRandomShareBody(), name,my_uid);
			BuSmsUtils.sendtoMessage(mActivity, phone, msgbody);
		}

		public void toInvitUser(final String name,final String phone,
				String ...msgs) {
			// A null varargs array is allowed. Empty entries are skipped, and the rest are joined
			// with no separator ahead of the fixed question.
			StringBuilder sb = new StringBuilder("");
			if(msgs!=null){
				for(String msg:msgs){
					if(!BuStringUtils.isEmpety(msg)){
						sb.append(msg);
					}
				}
			}
			sb.append("由于对方未注册,无法提供相应服务,是否通过短信方式邀请对方加入？");
			// The dialog hides the button type CACEL, shows a close button, labels the confirm
			// button with the invite text and shows MSG_SUB_TITLE as its sub message.
			RiskAlertDailog.builder(mActivity, "", sb.toString(), new RiskAlertDailog.RiskAlertlListener() {
				@Override
				public BuAlertDailog.HIND_BTN_TYPE hindBtn() {
					return BuAlertDailog.HIND_BTN_TYPE.CACEL;
				}
				@Override
				public boolean isShowCloseBtn() {
					return true;
				}
				@Override
				public String getConfirmTxt() {
					return "邀请";
				}
				@Override
				public String getSubMessage() {
					return MSG_SUB_TITLE;
				}
				@Override
				public void onConfirm(Context context, Dialog dialog) {
					super.onConfirm(context, dialog);
					// The SMS is sent before the listener is notified, so the listener runs after
					// the message has been handed to BuSmsUtils.
					doInvite(name,phone);
					if(invitUserListener!=null){
						invitUserListener.onConfirm(mActivity);
					}
				}
				@Override
				public void onCancel(Dialog dialog) {
					super.onCancel(dialog);
					if(invitUserListener!=null){
						invitUserListener.onCancel(mActivity);
					}
				}
			}).show();
		}

		/**
		 * This is null when the single-argument constructor is used.
		 */
		InvitUserListener invitUserListener;
		
	}
	
	
	/**
	 * Both callbacks receive the activity that showed the invite dialog.
	 */
	static interface InvitUserListener{
		void onConfirm(final RiskActivity  activity);
		void onCancel(final RiskActivity  activity);
	}
}
