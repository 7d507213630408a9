/*
 * Shows the current user's saved debt drafts and lets the user edit or delete them. On each
 * onResume, DebtDraftBoxLogic starts an asynchronous query for DebtCacheHolder rows whose type is
 * LOU and whose cuid is the activity's, newest _id first. DataQueryHandler turns each row's cached
 * content into a DebtInfo tagged with the cache id, fills the adapter, and shows the empty tip
 * only when there are no drafts. A tap on a row opens the editor, a long press offers a delete
 * that then re-runs the query, and a tap on the empty tip starts a new debt.
 */
package com.beltezo.android.risk.debt;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.db.DebtCacheHolder;
import com.beltezo.android.risk.model.DebtCacheInfo;
import com.beltezo.android.risk.model.DebtCacheType;
import com.beltezo.android.risk.model.DebtInfo;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuAdapter;
import org.bu.android.widget.BuLabelValueArrow;
import org.bu.android.widget.BuMenu;
import org.bu.android.widget.BuMenuItemPop;
import org.bu.android.widget.BuMenuMaster;

public interface DebtDraftBoxMaster extends RiskMaster {

	/**
	 * 草稿列表视图
	 */
	class DebtDraftBoxViewHolder extends RiskViewHolder{

		public DebtDraftBoxViewHolder(RiskActivity t) {
			super(t);
		}

		/**
		 * Both views are set in initUI and are used later by onQueryComplete and showDeleteMenu.
		 */
		ListView listView;

		View no_data_tip;
	}
	/**
	 * 列表适配器
	 */
	@SuppressLint("InflateParams")
	class DebtDraftBoxAdapter extends BuAdapter<RiskActivity, DebtInfo> {

		/**
		 * Back-reference that lets row clicks reach the edit and delete actions.
		 */
		DebtDraftBoxLogic draftBoxLogic;

		DebtDraftBoxAdapter(final DebtDraftBoxLogic draftBoxLogic) {
			super(draftBoxLogic.getActivity(), new ArrayList<DebtInfo>());
			this.draftBoxLogic = draftBoxLogic;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final DebtInfo debtInfo = this.getItem(position);
			ItemViewHolder holder;
			// A row view is inflated only when none is recycled; its holder travels in the view's
			// tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.debt_index_item, null);
				holder = new ItemViewHolder();
				holder.tv = (BuLabelValueArrow)convertView.findViewById(R.id.msg_itm);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			// Numbering starts at 1: position 0 with debtor "A" gives the label "1、A的借条".
			holder.tv.setLabel((position + 1) + "、" + debtInfo.getDebtorName() + "的借条");
			holder.tv.setDis(Html.fromHtml("<b style='color:#e46363'>草稿</b>"));
			// Both listeners are set again on every bind, so a recycled view always acts on the
			// DebtInfo at its current position.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// The DebtInfo id is the cache id that onQueryComplete assigned, so the delete
					// targets that cache row.
					draftBoxLogic.showDeleteMenu(new DebtCacheInfo(debtInfo.getId()));
					return true;
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					draftBoxLogic.toEdit(debtInfo);
				}
			});
			return convertView;
		}

		class ItemViewHolder{
			BuLabelValueArrow tv;
		}
	}

	/**
	 * 流程控制类
	 */
	class DebtDraftBoxGo extends RiskGo{

		public DebtDraftBoxGo(RiskActivity t) {
			super(t, DebtDraftBox.class);
		}
	}

	/**
	 * 业务逻辑
	 */
	class DebtDraftBoxLogic extends RiskLogic<DebtDraftBoxViewHolder>{

		/**
		 * Built in the constructor and reused for every query that onResume starts.
		 */
		private DataQueryHandler dataQueryHandler = null;

		private DebtDraftBoxAdapter draftBoxAdapter = new DebtDraftBoxAdapter(this);

		public DebtDraftBoxLogic(RiskActivity t) {
			super(t, new DebtDraftBoxViewHolder(t));
			dataQueryHandler = new DataQueryHandler();
		}

		public void showDeleteMenu(final DebtCacheInfo cacheInfo){
			// The menu is anchored on the list view, so initUI must already have run.
			new BuMenu(mActivity).show(mViewHolder.listView, new BuMenuMaster.BuMenuListener() {
				@Override
				public View getMenus(final BuMenu menu) {
					BuMenuItemPop itemPop = new BuMenuItemPop(mActivity);
					itemPop.builderItem("删除").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							menu.dismiss();
							// Deletes by both cache id and cuid, then calls onResume to run the
							// query again so the list and empty tip refresh.
							DebtCacheHolder.getInstance().delete(cacheInfo.getCache_id(), mActivity.cuid);
							DebtDraftBoxLogic.this.onResume();
						}
					});
					return itemPop;
				}
			});
		}

		@Override 
		public void onClick(View v) {
			super.onClick(v);

			// Beyond what super handles, only a tap on the empty tip is acted on here, and it
			// opens debt creation.
			if(v.getId() == mViewHolder.no_data_tip.getId()){
				debtCreateGo();
			}
		}

		void debtCreateGo(){
			new V4DebtCreateMaster.V4DebtCreateGo(mActivity).doCreate();
		}

		public void toEdit(DebtInfo debtInfo){
			new V4DebtCreateMaster.V4DebtCreateGo(mActivity).doEdit(debtInfo);
		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState,Object... params) {
			// Must run before onResume, because the query callback writes to these views.
			mViewHolder.no_data_tip = mActivity.findViewById(R.id.no_data_tip);
			mViewHolder.listView = (ListView)mActivity.findViewById(R.id.common_listView);
			mViewHolder.listView.setAdapter(draftBoxAdapter);
			mViewHolder.no_data_tip.setOnClickListener(this);
		}

		@Override
		protected void onResume() {
			super.onResume();
			// The token and cookie are both 0, and onQueryComplete ignores them. The selection
			// fills in the LOU type index and the activity's cuid, and the sort gives newest
			// first.
			dataQueryHandler.startQuery(0, 0, DebtCacheHolder.getInstance().getContentURI(), DebtCacheHolder.Table.CLOS
					, "_cache_tp=? AND _cuid=? ", new String[]{ Integer.toString(DebtCacheType.LOU.index), mActivity.cuid }, "_id DESC ");
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only forwards to super; nothing is refreshed here, because onResume requeries
			// anyway.
			super.onActivityResult(requestCode, resultCode, data);
		}

		@SuppressLint("HandlerLeak")
		class DataQueryHandler extends AsyncQueryHandler{

			DataQueryHandler() {
				super(mActivity.getContentResolver());
			}

			@Override 
			protected void onQueryComplete(int token, Object cookie, Cursor cursor) { 
				List<DebtInfo> debtInfos = new ArrayList<DebtInfo>();
				// A null or empty cursor leaves the list empty, which clears the adapter and shows
				// the tip.
				if(cursor != null && cursor.moveToFirst()){
					do{
						DebtCacheInfo cacheInfo = DebtCacheHolder.getInstance().cursorLouCache(cursor);
						// Each row's cached content becomes a DebtInfo. Its id is then replaced by
						// the cache id, so that edit and delete map back to this cache row.
						DebtInfo debtInfo = DebtInfo.getObj(cacheInfo.getCache_cnt(), DebtInfo.class);
						debtInfo.setId(cacheInfo.getCache_id());
						debtInfos.add(debtInfo);
					}while(cursor.moveToNext());
				}
				if(cursor != null){
					cursor.close();
				}
				draftBoxAdapter.refresh(debtInfos);

				// For example, 3 drafts hide the tip and 0 drafts show it.
				mViewHolder.no_data_tip.setVisibility(debtInfos.size() > 0 ? View.GONE : View.VISIBLE);
			}
		}
	}
}
