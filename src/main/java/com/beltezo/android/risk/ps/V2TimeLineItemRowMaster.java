/*
 * Binds one timeline row: it shows a relative time for the entry, hides that label when it reads
 * the same as the previous entry's, and then fills a container with a newly built
 * V2TimeLineItemSubText. Times within five minutes of a reference time are snapped to that
 * reference before formatting, so messages close in time end up with the same label.
 */
package com.beltezo.android.risk.ps;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.app.BuUILogic;
import org.bu.android.app.IBuUI;
import org.bu.android.misc.BuTimer;

public interface V2TimeLineItemRowMaster {

	
	interface V2TimeLineItemRowListener{

		public void bindData(V2TimeLineItemRowInfo timeLineInfo);
	}
	class V2TimeLineItemRowViewHolder{
		TextView time_tv;

		LinearLayout extends_ll;

		TextView chatting_extends_tv;
	}

	class V2TimeLineItemRowLogic extends BuUILogic< V2TimeLineItemRow, V2TimeLineItemRowViewHolder > implements IBuUI, V2TimeLineItemRowListener {

		/** 最近一次时间 */
		private long lastTimeLong = System.currentTimeMillis();

		private int FIVE_MINUTE = 5 * 60 * 1000;

		private RiskActivity weiMiActivity;

		public V2TimeLineItemRowLogic(V2TimeLineItemRow t) {
			super(t, new V2TimeLineItemRowViewHolder());
			// The row's context must be a RiskActivity, or this cast throws a ClassCastException.
			weiMiActivity = (RiskActivity) mActivity.getContext();
		}

		@Override
		public void onClick(View v) {
			
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {

			mViewHolder.time_tv = (TextView) mActivity.findViewById(R.id.time_tv);
			mViewHolder.extends_ll = (LinearLayout) mActivity.findViewById(R.id.extends_ll);
			mViewHolder.chatting_extends_tv = (TextView) mActivity.findViewById(R.id.chatting_extends_tv);
		}


		/**
		 * Parses serverTime and, if it lies within five minutes of lastTimeLong in either
		 * direction, formats lastTimeLong instead. Otherwise it formats the parsed time and makes
		 * it the new reference. For example, a message 3 minutes old is shown as now, while one 2
		 * hours old keeps its own time. On any exception the method returns lastTime unchanged.
		 */
		private CharSequence getRelativeTime(String serverTime, CharSequence lastTime) {
			CharSequence rst;

			try {
				long sDate = BuTimer.paser(BuTimer.getSDFyyyyMMddHHmmssS(), serverTime);

				long fix = sDate - lastTimeLong;

				if (Math.abs(fix) > FIVE_MINUTE){
					lastTimeLong = sDate;
				}
				else{
					sDate = lastTimeLong;
				}

				rst = DateUtils.getRelativeTimeSpanString(sDate, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS * 5, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);



			} catch (Exception e) {
				rst = lastTime;
			}

			return rst;
		}

		private void bindTimeTextView(TimeLineInfo timeLineInfo, TimeLineInfo aheadInfo) {

			// Each binding starts from the current time, as a new row does, so a recycled row
			// keeps no time from the message it showed before.
			lastTimeLong = System.currentTimeMillis();
			CharSequence time = getRelativeTime(timeLineInfo.getServerTime(), "");

			mViewHolder.time_tv.setText(time);

			/**
			 * 列头
			 */
			if (aheadInfo == null) {

				mViewHolder.time_tv.setVisibility(View.VISIBLE);
				mViewHolder.time_tv.setText(time);
			}

			else {

				// This call starts from the reference the first call left behind, so a predecessor
				// within five minutes snaps to the same instant and gives an equal string. A
				// predecessor that fails to parse falls back to time, which also makes the two
				// equal and hides the label.
				CharSequence lastTime = getRelativeTime(aheadInfo.getServerTime(), time);

				if (time.equals(lastTime)) {
					mViewHolder.time_tv.setVisibility(View.GONE);
				} else {
					mViewHolder.time_tv.setVisibility(View.VISIBLE);
					mViewHolder.time_tv.setText(time);
				}

			}
		}

		@Override
		public void bindData(V2TimeLineItemRowInfo rowInfo) {
			
			/**
			 * 时间
			 */
			bindTimeTextView(rowInfo.timeLineInfo, rowInfo.aheadInfo); 

			// Cleared before binding so that text from the row's previous binding is not left in a
			// recycled view.
			if (mViewHolder.chatting_extends_tv != null) {

				mViewHolder.chatting_extends_tv.setText("");
			}

			// Recycled rows still hold their previous sub view, so it is removed first to keep
			// exactly one sub view per row.
			mViewHolder.extends_ll.removeAllViews();

			// A new sub view is created on every bind and is not reused.
			V2TimeLineItemSub timeLineItemSub = new V2TimeLineItemSubText(weiMiActivity, rowInfo).bindData(mViewHolder.chatting_extends_tv);
			
			if (timeLineItemSub != null) {

				mViewHolder.extends_ll.addView(timeLineItemSub);
			}

		}

	} 
}
