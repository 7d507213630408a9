/*
 * Holds the debt list pieces: a view holder for the XExpandableListView, DebtListLogic, which
 * wires the list and tracks which groups are expanded, and DebtListAdapter, which turns a list of
 * DebtInfo into one header row per debt. Data enters through DebtListLogic.refresh, goes into the
 * adapter and is redrawn. Taps on a header row come back to toggerGroup, which reads the expansion
 * map to decide whether to expand or collapse. initUI must run before toggerGroup, since it sets
 * common_listView.
 */
package com.beltezo.android.risk.risk;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.model.DebtInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.widget.exlist.XExpandableListView;

public interface DebtListMaster extends RiskFrgMaster{
	
	static class DebtsViewHolder extends RiskFrgViewHolder{
		XExpandableListView common_listView;

		public DebtsViewHolder(View t) {
			super(t);
		}
		
	}
	
	static class DebtListLogic extends RiskFrgLogic<DebtsViewHolder>{
		/**
		 * Maps group position to whether that group is currently expanded; a missing key counts as
		 * collapsed.
		 */
		Map<Integer, Boolean> collos = new HashMap<Integer, Boolean>();
		DebtListAdapter debtListAdapter = new DebtListAdapter(this, new ArrayList<DebtInfo>());

		public DebtListLogic(RiskFragment t,View view) {
			super(t,new DebtsViewHolder(view),view);
		}
		

		/**
		 * Uses a Gson TypeToken so the JSON array is read as a List of DebtInfo rather than raw
		 * maps.
		 */
		public static List<DebtInfo> parseDebts(String sta) {
			Type tt = new TypeToken<List<DebtInfo>>() {}.getType();   
	        Gson gson = new Gson();
	        return gson.fromJson(sta, tt);
	    }

		
		@Override
		@SuppressLint("ValidFragment")
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.common_listView = (XExpandableListView)mConvertView.findViewById(R.id.common_listView);
			mViewHolder.common_listView.setAdapter(debtListAdapter);
			mViewHolder.common_listView.setGroupIndicator(null);
			mViewHolder.common_listView.setDivider(null);
			// 只保留一个展开的分组
			mViewHolder.common_listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener(){
				@Override
				public void onGroupExpand(int groupPosition) {
					// Collapses every other group and rewrites the map so only the expanded
					// position is true, keeping at most one group open.
					for(int i=0; i<debtListAdapter.getGroupCount(); i++){
						if (groupPosition != i) {
							mViewHolder.common_listView.collapseGroup(i);
						}
						collos.put(i, groupPosition == i);
					}
				}});
			mViewHolder.common_listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener(){
				@Override
				public void onGroupCollapse(int groupPosition) {
					collos.put(groupPosition, false);
				}
			});
			// When called right after construction, as DebtList does, the adapter still holds its
			// empty starting list and this loop runs zero times.
			for(int i=0; i<debtListAdapter.getGroupCount(); i++){
				mViewHolder.common_listView.expandGroup(i);
			}
			// Both pull-to-refresh and load-more only end the refresh indicator; no data is loaded
			// here.
			mViewHolder.common_listView.setXListViewListener(new XExpandableListView.IXListViewListener() {
				public void onRefresh() {
					mViewHolder.common_listView.onRefreshComplete();
				}
				public void onLoadMore() {
					mViewHolder.common_listView.onRefreshComplete();
				}
			});
		}


		@Override
		public void onClick(View v) {
		}

		@Override
		protected void onResume() {
		}
		
		public void refresh(List<DebtInfo> debtsInfos) {
			debtListAdapter.refresh(debtsInfos);
		}
		
		public void toggerGroup(int groupId){
			// The containsKey check comes first because unboxing the null from a missing entry
			// would throw.
			if (collos.containsKey(groupId) && collos.get(groupId)) {
				mViewHolder.common_listView.collapseGroup(groupId);
			} else {
				mViewHolder.common_listView.expandGroup(groupId);
			}
		}
		
	}
	
	static class DebtListAdapter extends BaseExpandableListAdapter{
		private DebtListLogic debtsLogic;
		private List<DebtInfo> debtsInfos = new ArrayList<DebtInfo>();

		public DebtListAdapter(DebtListLogic debtsLogic,List<DebtInfo> debtsInfos){
			this.debtsLogic = debtsLogic;
			this.debtsInfos = debtsInfos;
		}

		public void refresh(List<DebtInfo> debtsInfos){
			// The caller's list is kept by reference, not copied; null becomes an empty list so
			// getGroupCount still works.
			this.debtsInfos = debtsInfos == null ? new ArrayList<DebtInfo>() : debtsInfos;
			this.notifyDataSetChanged();
		}
		
		@Override
		public DebtInfo getChild(int groupPosition, int childPosition) {
			return debtsInfos.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			return null;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return 0; 
		}

		@Override
		public DebtInfo getGroup(int groupPosition) {
			return debtsInfos.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return debtsInfos.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// A fresh DebtListGroupRow is inflated on each call, ignoring convertView.
			return new DebtListGroupRow(debtsLogic).bulider(debtsInfos.get(groupPosition),groupPosition);
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
	}
}
