/*
 * Shows the signed-in user's invested apps in a list. InvestedFrgLogic owns a pact that, on every
 * resume, shows a loading indicator and requests the list with the current user's JSON. The
 * success callback hides the indicator, turns the "results" array into AppInfo objects with Gson
 * and hands them to InvestedFrgViewHolder.refresh, which passes them to InvestedFrgAdapter. initUI
 * has to run before a response arrives, because the adapter that refresh writes into is created
 * there.
 */
package com.beltezo.android.risk.invest;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.model.AppInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;
import org.bu.android.image.ImageLoaderHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.widget.list.PullListView;

public interface InvestedFrgMaster extends RiskFrgMaster {

	@SuppressLint("UseSparseArrays")
	public static class InvestedFrgLogic extends
			RiskFrgLogic<InvestedFrgViewHolder> implements InvestedPactMaster {

		private InvestedPactLogic investedPactLogic;

		public InvestedFrgLogic(RiskFragment t, View view) {
			super(t, new InvestedFrgViewHolder(view), view);
			this.mConvertView = view;
			// The pact is built once here and reused by every onResume; its listener closes over
			// mzjActivity and mViewHolder.
			investedPactLogic = new InvestedPactLogic(mActivity.getMainLooper(),
					new RiskPactMaster.MZJPactImplListener(mzjActivity) {

						@Override
						public void onSucs(int httpStatus, BuJSON _json,
								String serviceMsg, BuJSON _req) {
							mzjActivity.dismissLoading();
							// Both checks are needed: a missing key or a JSON null leaves the list
							// as it was, while an empty array still refreshes it to zero rows.
							if (_json.has("results")
									&& !_json.isNull("results")) {
								mViewHolder.refresh(getAppInfos(_json
										.getJSONArray("results").toString()));
							}
						}

						private List<AppInfo> getAppInfos(String results) {
							// The anonymous TypeToken subclass keeps the generic List<AppInfo>
							// type at runtime, so Gson builds AppInfo elements rather than plain
							// maps.
							Type type = new TypeToken<List<AppInfo>>() {
							}.getType();
							return new Gson().fromJson(
									results, type);
						}
					});

		}

		@Override
		public void onClick(View v) {

		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... arges) {
			mViewHolder.initUI(this);
		}

		@Override
		protected void onResume() {
			 // Runs on every resume, so coming back to the screen issues a new request and
			 // replaces the rows with the reply.
			 mzjActivity.showLoading();
			 investedPactLogic.fetch(mActivity.currentUserInfo);
		}
	}

	static class InvestedFrgViewHolder extends RiskFrgViewHolder {

		private InvestedFrgAdapter investedAdapter;
		private InvestedFrgLogic investedFrgLogic;
		PullListView common_listView;

		public InvestedFrgViewHolder(View t) {
			super(t);
		}

		@Override
		public void onClick(View v) {

		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// The cast assumes the logic passed in is an InvestedFrgLogic; any other logic fails
			// here with a ClassCastException.
			investedFrgLogic = (InvestedFrgLogic) logic;

			investedAdapter = new InvestedFrgAdapter(investedFrgLogic);
			common_listView = (PullListView) mT
					.findViewById(R.id.common_listView);
			// Both pull gestures are off and the listener below only ends the refresh animation,
			// so the rows change only through refresh.
			common_listView.setPullLoadEnable(false);
			common_listView.setPullRefreshEnable(false);
			common_listView.setAdapter(investedAdapter);

			common_listView.setXListViewListener(new PullListView.IXListViewListener() {

				@Override
				public void onRefresh() {
					common_listView.onRefreshComplete();
				}

				@Override
				public void onLoadMore() {
					common_listView.onRefreshComplete();
				}
			});

		}

		/**
		 * Calling this before initUI throws a NullPointerException, since investedAdapter is still
		 * null.
		 */
		public void refresh(List<AppInfo> apps) {
			investedAdapter.refresh(apps);
		}
	}

	static class InvestedFrgAdapter extends BaseAdapter {
		private List<AppInfo> rows = new ArrayList<AppInfo>();

		private ViewHoder mViewHoder;
		private InvestedFrgLogic investedFrgLogic;

		private static final String INVEST_LAST_RATE_FMT = "总投资额：%s\n昨日回报率：%s %s";
		private static final String LAST_IN_COME_FMT = "昨日收益\n%s";
		private static final String LAST_RETURN_DATE_FMT = "剩余：%s天";

		public InvestedFrgAdapter(InvestedFrgLogic investedFrgLogic) {
			this.investedFrgLogic = investedFrgLogic;
		}

		public void refresh(List<AppInfo> levels) {
			// A null list becomes an empty one so getCount never dereferences null; a non-null
			// list is kept by reference, not copied, so later changes by the caller show up on the
			// next redraw.
			this.rows = null == levels ? new ArrayList<AppInfo>() : levels;
			this.notifyDataSetChanged();
		}

		/**
		 * An index outside 0..getCount()-1 throws IndexOutOfBoundsException from the list.
		 */
		public void remove(int position) {
			this.rows.remove(position);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public AppInfo getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions, so they shift after remove or refresh and are not stable per
			// item.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row layout and holder are made only when no recycled view is offered; recycled
			// views reuse the holder kept in their tag, so findViewById runs once per row view.
			if (null == convertView) {
				convertView = LayoutInflater.from(
						investedFrgLogic.getContext()).inflate(
						R.layout.invest_list_invested, null);
				mViewHoder = new ViewHoder(convertView);
				convertView.setTag(mViewHoder);
			} else {
				mViewHoder = (ViewHoder) convertView.getTag();
			}
			AppInfo row = rows.get(position);
			mViewHoder.initData(row);

			return convertView;
		}

		class ViewHoder {
			private View convertView;
			private ImageView app_icon;
			private TextView app_name;
			private TextView app_desc;
			private TextView app_last_rate;
			private TextView app_option;

			ViewHoder(View convertView) {
				this.convertView = convertView;
				app_icon = (ImageView) convertView.findViewById(R.id.app_icon);
				app_name = (TextView) convertView.findViewById(R.id.app_name);
				app_desc = (TextView) convertView.findViewById(R.id.app_desc);
				app_last_rate = (TextView) convertView
						.findViewById(R.id.app_last_rate);
				app_option = (TextView) convertView
						.findViewById(R.id.app_option);
			}

			void initData(AppInfo row) {
				ImageLoaderHolder.displayImage(row.getLogo(), app_icon);
				app_name.setText(row.getTitle());
				app_desc.setText(String.format(LAST_RETURN_DATE_FMT,
						row.getRemainDays()));
				// The format has three %s slots and the third gets a literal "%" as an argument,
				// because a bare percent sign in the format string would be read as a conversion.
				// For an investment of 1000 and a last rate of 5, the second line ends in "5 %".
				app_last_rate.setText(String.format(INVEST_LAST_RATE_FMT,
						row.getInvestAmount(), row.getLastRate(), "%"));
				app_option.setText(String.format(LAST_IN_COME_FMT,
						row.getLastIncome()));
			}
		}

	}

}
