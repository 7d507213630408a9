/*
 * Drives a chat-style screen made of a pull list backed by V2TimeLineAdapter and a ChatFooter text
 * input. initUI has to run before the other methods, because it creates the adapter and finds the
 * list and footer views. Entries come in through setTimeLineInfos, refresh and refreshTop, while
 * sending is left to subclasses through sendTextMessage. onResume cancels notifications and
 * empties the list once when the launching intent carries a true "noti" extra. A nested broadcast
 * receiver also empties the list when the broadcast's "number" equals this conversation's guid.
 */
package com.beltezo.android.risk.ps;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.model.FriendsInfo;
import com.beltezo.android.risk.widget.ChatFooter;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.image.ImageExtInfo;
import org.bu.android.image.ImageProcessMaster;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.list.PullListView;

public interface V2TimeLineComMaster extends RiskMaster{


	/**
	 * Both view fields stay null until initUI finds them.
	 */
	class V2AbstractTimeLineViewHolder extends RiskViewHolder{

		PullListView mListView;

		ChatFooter chatFooter;

		public V2AbstractTimeLineViewHolder(RiskActivity t) {
			super(t);
		}
		
	}

	public class V2AbstractTimeLineLogic extends RiskLogic<V2AbstractTimeLineViewHolder>implements ImageProcessMaster{

		private ImageProcessLogic imageProcessLogic;

		/**
		 * Set to true in onResume when the intent carries a true "noti" extra.
		 */
		boolean isNoti = false;

		private V2TimeLineAdapter mBaseAdapter;

		/**
		 * Conversation key that MsgInRefreshReceiver compares against the broadcast's "number"
		 * extra. While it is empty, no broadcast matches.
		 */
		private String guid = "";

		private MsgInRefreshReceiver innerRefreshReceiver = new MsgInRefreshReceiver();

		private String number = "";

		private int audioLength = 0;

		private String cuid = "";
		private FriendsInfo friendsInfo = new FriendsInfo();

		/**
		 * Field initializers run after the super constructor returns, so this relies on the
		 * RiskLogic constructor having already set mActivity.
		 */
		private NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);;


		@SuppressWarnings("unchecked")
		public V2AbstractTimeLineLogic(RiskActivity t, String guid) {
			super(t, new V2AbstractTimeLineViewHolder(t));

			this.guid = guid;

			// Selected images reach an empty callback here, but activity results are still
			// forwarded to this logic in onActivityResult.
			imageProcessLogic = new ImageProcessLogic(mActivity, new ImageProcessListener() {

				@Override
				public void onImageSelected(Uri uri, ImageExtInfo extObj) {
				}
			});

			cuid = mActivity.cuid;

		}

		@Override
		public void onClick(View v) {
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {

			mBaseAdapter = new V2TimeLineAdapter(mActivity, guid);

			mViewHolder.mListView = (PullListView) mActivity.findViewById(R.id.common_listView);

			mViewHolder.mListView.setAdapter(mBaseAdapter);

			// TRANSCRIPT_MODE_NORMAL scrolls to newly added rows only when the last row is already
			// visible.
			mViewHolder.mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
			mViewHolder.mListView.setKeepScreenOn(false);

			// Pulling at either end of the list is turned off, so loading is driven only by the
			// refresh methods.
			mViewHolder.mListView.setPullRefreshEnable(false);
			mViewHolder.mListView.setPullLoadEnable(false);

			/**
			 * 聊天输入框
			 */
			chatFooterBarUI();

		}

		public int getFirstVisiblePosition() {
			return mViewHolder.mListView.getFirstVisiblePosition();
		}

		public int getAdapterCount() {
			return mBaseAdapter.getCount();
		}


		/**
		 * Posted so it runs after the list has laid out its new data. For example, after
		 * prepending 20 older entries, a topsize of 20 puts the previously first entry 10 pixels
		 * below the top of the list, so the view does not jump.
		 */
		protected void onRefreshComplete(final int topsize) {
			mViewHolder.mListView.post(new Runnable() {

				@Override
				public void run() {
					mViewHolder.mListView.onRefreshComplete();
					mViewHolder.mListView.setSelectionFromTop(topsize, 10);
				}
			});
		}

		/**
		 * 置全部对话
		 * @param timeLineInfos
		 */
		public void setTimeLineInfos(List<TimeLineInfo> timeLineInfos) {
			mBaseAdapter.setTimeLineInfos(timeLineInfos);
		}

		public void refresh(List<TimeLineInfo> lineInfos){

			mBaseAdapter.refresh(lineInfos);

		}
		
		/**
		 * Appending a single entry is taken as the user's own new message: the list scrolls to the
		 * end and the input field is cleared.
		 */
		public void refresh(TimeLineInfo lineInfos){

			mBaseAdapter.refresh(lineInfos);

			
			/**
			 * 设定位置
			 */
			mViewHolder.mListView.post(new Runnable() {

				@Override
				public void run() {

					// Posting delays the jump until the list has taken in the data change, so the
					// count includes the new row.
					mViewHolder.mListView.setSelection(mViewHolder.mListView.getCount());
				}
			});

			// Clearing here, not in onSendTextMsg, leaves the typed text in place until an entry
			// is actually appended.
			mViewHolder.chatFooter.getText().clear();
		}

		
		/**
		 * 在顶部插入历史对话
		 * @param lineInfos
		 */
		public void refreshTop(List<TimeLineInfo> lineInfos) {
			mBaseAdapter.refreshTop(lineInfos);
		}

		@Override
		protected void onResume() {
			super.onResume();

			// cancelAll removes every notification this app has shown, not only the ones for this
			// conversation.
			notificationManager.cancelAll();

			if (mActivity.getIntent() != null && mActivity.getIntent().getExtras() != null) {

				Bundle bundle = mActivity.getIntent().getExtras();
				// Only a true "noti" extra triggers the reset. The extra is removed, so a later
				// resume keeps the conversation on screen.
				if (bundle.containsKey("noti") && bundle.getBoolean("noti")) {

					mActivity.getIntent().removeExtra("noti");
					isNoti = true;
					updateBottomList();
				}
			}

		}

		/**
		 * Empties the list by replacing it with a new empty list. setTimeLineInfos already
		 * notifies, so the second notify only repeats it.
		 */
		private void updateBottomList() {

			mBaseAdapter.setTimeLineInfos(new ArrayList<TimeLineInfo>());
			mBaseAdapter.notifyDataSetChanged();
		}

		/**
		 * ui,聊天框
		 */

		private void chatFooterBarUI() {

			mViewHolder.chatFooter = (ChatFooter) mActivity.findViewById(R.id.chat_footer);

			mViewHolder.chatFooter.setOnChatSendListenser(new ChatFooter.OnChatSendListenser() {

				@Override
				public void onSendTextMsg() {

					// The text is read at the moment of sending and handed to sendTextMessage,
					// which subclasses override; it does nothing in this class.
					final String msg = mViewHolder.chatFooter.getEditText().getText().toString();

					sendTextMessage(msg);
				}

			});
		}

		protected void sendTextMessage(String msg) {

		}

		protected TimeLineInfo getTextTimeLineInfo(String cuid, String msg) {
			return new TimeLineInfo();
		}

		private class MsgInRefreshReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {

				Bundle bundle = intent.getExtras();
				if (bundle != null) {

					String phone = bundle.getString("number");

					// Both values must be non-empty and equal, so a broadcast for another number
					// leaves this list alone.
					if (!BuStringUtils.isEmpety(phone) && !BuStringUtils.isEmpety(guid) && phone.equals(guid)) {

						updateBottomList();
					}
				}
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {

			// Every result is forwarded without checking the request code; imageProcessLogic
			// decides which results it handles.
			imageProcessLogic.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		protected void onPause() {
			super.onPause();

		}

		@Override
		protected void onDestroy() {
			super.onDestroy();

		}
	}
}
