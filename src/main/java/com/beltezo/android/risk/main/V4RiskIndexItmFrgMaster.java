/*
 * Shows a three-column grid of app entries inside a fragment and sends taps on them to other
 * screens. The logic is built with a type, KAIYUAN or JIELIU, that picks which fixed entry list
 * fills the grid, and its constructor creates the view holder around the fragment's view. On
 * initUI the holder wires the GridView to an adapter. Every refresh after that asks the logic for
 * a fresh list and hands it to the adapter. Each cell's click goes back to the logic, which
 * compares the entry's index with known constants and starts the matching screen.
 */
package com.beltezo.android.risk.main;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskAdapter;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.debt.V4DebtCreateMaster;
import com.beltezo.android.risk.game.GuessImageMaster;
import com.beltezo.android.risk.game.IndetifyWhatMaster;
import com.beltezo.android.risk.invest.InvestMainMaster;
import com.beltezo.android.risk.pros.MyProsMainMaster;
import com.beltezo.android.risk.pros.ProsMainMaster;
import com.beltezo.android.risk.ps.PsMainMaster;
import com.beltezo.android.risk.risk.RiskIndexMaster;
import com.beltezo.android.risk.share.ShareMaster;
import com.beltezo.android.risk.tasks.RewardTaskMaster;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;

public interface V4RiskIndexItmFrgMaster extends RiskFrgMaster {

	/**
	 * Owns the grid and its adapter; both stay null until initUI runs, so refresh must not be
	 * called before it.
	 */
	class V4RiskIndexFrgViewHolder extends RiskFrgMaster.RiskFrgViewHolder {

		private V4RiskIndexItmFrgLogic indexLogic;
        private GridView common_gridview;
		private V4RiskIndexFrgAdapter debtIndexAdapter;

		public V4RiskIndexFrgViewHolder(View t) {
			super(t);
		}

		@Override
		public void onClick(View v) {

		}


        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            // The cast assumes the logic passed in is a V4RiskIndexItmFrgLogic; any other BuLogic
            // type throws ClassCastException.
            this.indexLogic = (V4RiskIndexItmFrgLogic) logic;
            debtIndexAdapter = new V4RiskIndexFrgAdapter(indexLogic);

            common_gridview = (GridView) mT.findViewById(R.id.common_gridview);
            // With three columns, a list of 7 entries lays out as rows of 3, 3 and 1.
            common_gridview.setNumColumns(3);
            // Zero spacing and a transparent background, cache hint and selector keep the cells
            // flush with no highlight drawn on press; STRETCH_COLUMN_WIDTH shares the leftover
            // width among the three columns.
            common_gridview.setBackgroundColor(Color.TRANSPARENT);
            common_gridview.setHorizontalSpacing(0);
            common_gridview.setVerticalSpacing(0);
            common_gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            common_gridview.setCacheColorHint(Color.TRANSPARENT);
            common_gridview.setPadding(5, 5, 5, 5);
            common_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            common_gridview.setGravity(Gravity.CENTER);
            common_gridview.setAdapter(debtIndexAdapter);
        }

        public void refresh() {
            // The list is rebuilt by the logic on each call, so entries are never kept between
            // refreshes.
            debtIndexAdapter.refresh(indexLogic.getDatas());
        }
	}

	class V4RiskIndexFrgAdapter extends RiskAdapter<V4RiskIndexInfo> {

		V4RiskIndexItmFrgLogic indexItmFrgLogic;

		public V4RiskIndexFrgAdapter(V4RiskIndexItmFrgLogic indexItmFrgLogic) {
			// Starts empty; cells appear only once the holder's refresh supplies data.
			super(new ArrayList<V4RiskIndexInfo>());
			this.indexItmFrgLogic = indexItmFrgLogic;
		}

		class ViewHolder {

			private View convertView;

			ImageView icon;

			TextView icon_tip;


			ViewHolder(View convertView) {
				this.convertView = convertView;

				icon = (ImageView) convertView.findViewById(R.id.icon);
				icon_tip = (TextView) convertView.findViewById(R.id.icon_tip);
			}

			void init(final V4RiskIndexInfo riskInfo) {

				// Bind the data efficiently with the holder.
				icon.setImageResource(riskInfo.icon);
				icon_tip.setText(riskInfo.name);
				// INVISIBLE rather than GONE keeps the cell's space, so entries whose isNull() is
				// true still hold their grid position but show nothing.
				if (riskInfo.isNull()) {
					icon.setVisibility(View.INVISIBLE);
					icon_tip.setVisibility(View.INVISIBLE);
				} else {
					icon.setVisibility(View.VISIBLE);
					icon_tip.setVisibility(View.VISIBLE);
				}

				// The listener is replaced on every bind, so a recycled cell always reports the
				// entry it currently shows.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						indexItmFrgLogic.onAppItemClick(riskInfo);
					}
				});
			}
		}

		/**
		 * Points at the holder of the cell being bound; it is overwritten on each getView call and
		 * means nothing between calls.
		 */
		private ViewHolder mViewHolder;
		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				// Inflating with a null parent drops the item layout's root layout params, which
				// is what the lint suppression on this method covers.
				convertView = LayoutInflater.from(indexItmFrgLogic.getContext()).inflate(R.layout.v4_risk_main_index_itm, null);
				mViewHolder = new ViewHolder(convertView);

				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			// Get the item data
			final V4RiskIndexInfo riskInfo = datas.get(position);
			// Binding runs for both new and recycled views, since a recycled view may have shown a
			// different position.
			mViewHolder.init(riskInfo);

			return convertView;
		}

	}

	enum V4RiskIndexItmFrgTp {
		KAIYUAN, JIELIU
	}

	class V4RiskIndexItmFrgLogic extends RiskFrgMaster.RiskFrgLogic<V4RiskIndexFrgViewHolder> {

		/**
		 * Fixed at construction; it selects the entry list in getDatas.
		 */
		private V4RiskIndexItmFrgTp tp;

		public V4RiskIndexItmFrgLogic(RiskFragment t, View view, V4RiskIndexItmFrgTp tp) {
			super(t, new V4RiskIndexFrgViewHolder(view), view);
			this.mConvertView = view;
			this.tp = tp;
		}

		private List<V4RiskIndexInfo> getDatas() {
			List<V4RiskIndexInfo> rowInfos = new ArrayList<V4RiskIndexInfo>();
			// Any other value, including null, leaves the list empty and the grid shows no cells.
			if (tp == V4RiskIndexItmFrgTp.KAIYUAN) {
				rowInfos.addAll(V4RiskIndexInfo.getKaiYuanApps());
			} else if (tp == V4RiskIndexItmFrgTp.JIELIU) {
				rowInfos.addAll(V4RiskIndexInfo.getJieLiuApps());
			}
			return rowInfos;
		}

		/**
		 * 跳转
		 */
		public void onAppItemClick(V4RiskIndexInfo riskIndexInfo) {
			// Entries are matched by their index field alone, tested in this order; an index equal
			// to none of the constants starts nothing.
			if (riskIndexInfo.index == V4RiskIndexInfo.YINGYONG_CESHI.index) {// 答题赚钱
				new RewardTaskMaster.RewardTaskGo(mzjActivity).go();
			} else if (riskIndexInfo.index == V4RiskIndexInfo.KANTU_CAIJIA.index) {// 看图猜价
				new GuessImageMaster.GuessImageGo(mzjActivity).go();
			} else if (riskIndexInfo.index == V4RiskIndexInfo.YAOQING_TAREN.index) {// 邀请他人
				new ShareMaster.ShareGo(mzjActivity).go();
			} else if (riskIndexInfo.index == V4RiskIndexInfo.XUNI_TOUZI.index) {// 虚拟投资
				new InvestMainMaster.InvestMainGo(mzjActivity).go();
			} else if (riskIndexInfo.index == V4RiskIndexInfo.HUIYAN_SHIREN.index) {// 慧眼识人
				new IndetifyWhatMaster.IndetifyWhatGo(mzjActivity).go();
			} else if (riskIndexInfo.index == V4RiskIndexInfo.JIETIAO_ZHUAN.index) {// 借条赚
				// This entry calls doCreate on its helper, where the other branches call go.
				new V4DebtCreateMaster.V4DebtCreateGo(mzjActivity).doCreate();
			} else if (riskIndexInfo.index == V4RiskIndexInfo.YINGYONG_XIANGMU.index) {// 应用项目
				new ProsMainMaster.ProsMainGo(mzjActivity).go();
			} else if (riskIndexInfo.index == V4RiskIndexInfo.YIDONG_CHUANGYE.index) {// 移动创业
				new MyProsMainMaster.MyProsMainGo(mzjActivity).go();
			} else if (riskIndexInfo.index == V4RiskIndexInfo.HUJIAO_JINGJI.index) {// 呼叫经济
				
			} else if (riskIndexInfo.index == V4RiskIndexInfo.WANGDIAN_TUIGUANG.index) {// 网点推广
				
			} else if(riskIndexInfo.index == V4RiskIndexInfo.FENGXIAN_CHAXUN.index) {// 风险查询
				new RiskIndexMaster.RiskIndexGo(mzjActivity).go();
			} else if(riskIndexInfo.index == V4RiskIndexInfo.DISANFANG_FUWU.index) {// 第三方服务
				new PsMainMaster.PsMainGo(mzjActivity).go();
			}
		}

		@Override
		protected void onResume() {
			// Refreshing here reloads the grid each time the fragment resumes; it relies on initUI
			// having run first, or the adapter is still null.
			mViewHolder.refresh();
			super.onResume();
		}

		@Override
		protected void onPause() {
			super.onPause();
		}

		@Override
		public void onClick(View v) {

		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// The holder must be wired first, because refresh uses the adapter that initUI
			// creates.
			mViewHolder.initUI(this);
			mViewHolder.refresh();
		}

	}

}
