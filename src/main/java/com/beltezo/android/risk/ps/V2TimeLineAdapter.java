/*
 * Keeps an in-memory list of timeline entries and turns each one into a row view for a list.
 * Callers replace, append or prepend entries with setTimeLineInfos, refresh and refreshTop, and
 * each of these notifies the list. getView picks a layout by whether the entry was sent, reuses
 * recycled views through a holder kept as the view's tag, and passes each entry together with the
 * one before it to the row, so the row can decide whether to show a timestamp.
 */
package com.beltezo.android.risk.ps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class V2TimeLineAdapter extends BaseAdapter {

	/**
	 * 视图种类
	 */
	private static int ITEM_VIEW_COUNT_TYPE = 4;

	/** 接到 */
	private static int ITEM_RECIVED = 0;

	/** 发送 */
	private static int ITEM_SEND = 1;


	private static int ITEM_DELETED = 2;

	private static int ITEM_TIP = 3;
	
	/**
	 * The list object is never replaced: the setters clear it and copy entries into it rather than
	 * keeping the caller's list.
	 */
	private List<TimeLineInfo> timeLineInfos = new ArrayList<TimeLineInfo>();

	/**
	 * Holds the holder of the row being bound. It is reassigned on every getView call, so it is
	 * only meaningful inside one call.
	 */
	private ViewHolder mViewHolder = null;

	private RiskActivity mActivity;

	/**
	 * 对话数据显示接口
	 */
	public interface V2TimeLineAdapterListener {

		public void remove(int position, TimeLineInfo messageInfoJS);

	}

	/**
	 * 取视图种类
	 */
	@Override
	public int getViewTypeCount() {
		return ITEM_VIEW_COUNT_TYPE;
	}

	public V2TimeLineAdapter(RiskActivity activity, String guid) {
		mActivity = new WeakReference<RiskActivity>(activity).get();
	}

	@Override
	public int getCount() {
		return timeLineInfos.size();
	}

	/**
	 * 取全部对话
	 */
	public List<TimeLineInfo> getTimeLineInfos() {
		// Returns the live list, not a copy, so changes made through it show on screen only after
		// notifyDataSetChanged.
		return timeLineInfos;
	}

	/**
	 * 置全部对话
	 * @param timeLineInfos
	 */
	public void setTimeLineInfos(List<TimeLineInfo> timeLineInfos) {
		this.timeLineInfos.clear();
		this.timeLineInfos.addAll(timeLineInfos);
		this.notifyDataSetChanged();
	}

	/**
	 * 追加对话并刷新
	 */
	public void refresh(List<TimeLineInfo> lineInfos) {
		
		timeLineInfos.addAll(lineInfos);
		
		this.notifyDataSetChanged();
	}

	/**
	 * 追加对话并刷新
	 */
	public void refresh(TimeLineInfo lineInfos) {
		
		timeLineInfos.add(lineInfos);
		this.notifyDataSetChanged();
	}


	/**
	 * 在顶部插入对话并刷新
	 * @param lineInfos
	 */
	public void refreshTop(List<TimeLineInfo> lineInfos) {
		// Inserting at index 0 shifts every existing entry down. For example, prepending 3 entries
		// to 10 moves the former first entry to position 3, so the caller has to restore the
		// scroll position itself.
		timeLineInfos.addAll(0, lineInfos);
		this.notifyDataSetChanged();
	}

	@Override
	public TimeLineInfo getItem(int position) {
		return timeLineInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an entry's id changes when refreshTop prepends entries.
		return position;
	}

	/**
	 * 视图种类
	 */
	@Override
	public int getItemViewType(int position) {
		TimeLineInfo chatInfo = timeLineInfos.get(position);

		// Only the sent and received types are chosen here.
		return chatInfo.isSended()?ITEM_SEND:ITEM_RECIVED;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimeLineInfo timeLineInfo = timeLineInfos.get(position);
		int intType = getItemViewType(position);

		// The list only passes back a recycled view of the same type, so a non-null convertView
		// already has the matching layout and holder.
		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(mActivity);
			mViewHolder = new ViewHolder();

			if (intType == ITEM_RECIVED) {

				convertView = inflater.inflate(R.layout.ps_timeline_row_recive, null);
			} else if (intType == ITEM_SEND) {

				convertView = inflater.inflate(R.layout.ps_timeline_row_send, null);
			} else if (intType == ITEM_DELETED) {

				convertView = inflater.inflate(R.layout.ps_timeline_row_deleted, null);
			} else if (intType == ITEM_TIP) {

				convertView = inflater.inflate(R.layout.ps_timeline_row_tip, null);
			}

			// Every row layout must contain a V2TimeLineItemRow with id time_line_row. Otherwise
			// this field stays null and bindData below throws a NullPointerException.
			mViewHolder.time_line_row = (V2TimeLineItemRow) convertView.findViewById(R.id.time_line_row);

			convertView.setTag(mViewHolder);
		}

		else {

			mViewHolder = (ViewHolder) convertView.getTag();
		}

		TimeLineInfo aheadInfo = null;

		// Position 0 has no predecessor, so aheadInfo stays null and that row always shows its
		// time.
		if (position != 0) {
			aheadInfo = timeLineInfos.get(position -1);
		}

		V2TimeLineItemRowInfo rowInfo = V2TimeLineItemRowInfo.builder(position, timeLineInfo, aheadInfo);
		mViewHolder.time_line_row.bindData(rowInfo);

		return convertView;
	}

	class ViewHolder {
		V2TimeLineItemRow time_line_row;
	}

	
}
