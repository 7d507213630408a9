/*
 * Lists apps the user can invest in and lets them invest an amount in one. Each resume, the logic
 * shows a loading indicator and fetches the list; on success the "results" array is parsed with
 * Gson into AppInfo rows and passed through the view holder to the adapter. Tapping a row opens an
 * amount dialog, and a nonzero whole number sends an invest request. After the user confirms the
 * success alert, the row is removed and the listener is told the amount. The view holder's initUI
 * must run before any refresh, because it creates the adapter.
 */
package com.beltezo.android.risk.invest;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.misc.RiskAlertDailog;
import com.beltezo.android.risk.model.AppInfo;
import com.beltezo.android.risk.model.InvestInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;
import org.bu.android.image.ImageLoaderHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.widget.BuAlertDailog;
import org.bu.android.widget.list.PullListView;

public interface InvestableFrgMaster extends RiskFrgMaster {
	/**
	 * Called only after the user confirms the success alert, with the amount that was sent.
	 */
	static interface InvestableFrgListener {
		public void onInvestSuccess(int amount);
	}

	@SuppressLint("UseSparseArrays")
	public static class InvestableFrgLogic extends RiskFrgLogic<InvestableFrgViewHolder> implements InvestablePactMaster, InvestPactMaster {
		InvestableFrgListener investableFrgListener;
		private InvestablePactLogic investablePactLogic;

		public InvestableFrgLogic(RiskFragment fragment, View view, InvestableFrgListener investableFrgListener) {
			super(fragment, new InvestableFrgViewHolder(view), view);
			this.investableFrgListener = investableFrgListener;
			this.mConvertView = view;
			// A single fetch pact is built here and reused on every resume. A response without a
			// non-null "results" array leaves the current rows in place.
			investablePactLogic = new InvestablePactLogic(mActivity.getMainLooper(), new MZJPactImplListener(mzjActivity) {
				@Override
				public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
					mzjActivity.dismissLoading();
					if (result.has("results") && !result.isNull("results")) {
						mViewHolder.refresh(getAppInfos(result.getJSONArray("results").toString()));
					}
				}

				private List<AppInfo> getAppInfos(String json) {
					// The TypeToken keeps the generic element type, so Gson builds AppInfo objects
					// instead of generic maps.
					Type type = new TypeToken<List<AppInfo>>() {
					}.getType();
					return new Gson().fromJson(json, type);
				}
			});
		}

		public void toInvest(final AppInfo appInfo, final int position) {
			String MSG = "请输入\n您将对《%s》投资的财富值数额";
			RiskAlertDailog.builder(mzjActivity, "虚拟投资", String.format(MSG, appInfo.getTitle()), new RiskAlertDailog.OnRiskAlertEditDailogListener() {
				@Override
				public void onInflater(final View inflaterView, final EditText editText, Dialog dialog) {
					super.onInflater(inflaterView, editText, dialog);
					editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					editText.setHint("财富值数额");
					// Eight characters caps the input at 99999999, which still fits in an int.
					InputFilter[] filters = { new InputFilter.LengthFilter(8) };
					editText.setFilters(filters);
				}

				@Override
				public void onComfrim(EditText editText, Dialog dialog) {
					String s = editText.getText().toString();
					// Empty input, text with a decimal point such as "12.5", or a literal 0 all
					// end as 0, and 0 is rejected below.
					int con_value = 0;
					try {
						con_value = Integer.valueOf(s);
					} catch (Exception e) {
					}
					if (con_value == 0) {
						editText.setError("请输入财富值");
					} else {
						// Only a nonzero value reaches the base confirm handler and starts the
						// request.
						super.onComfrim(editText, dialog);
						invest(appInfo, con_value, position);
					}
				}
			}).show();
		}

		final void invest(final AppInfo appInfo, final int amount, final int position) {
			// Each call builds a new invest pact. The request carries the app id and amount, plus
			// the current user's info copied in.
			mzjActivity.showLoading();
			new InvestPactLogic(mzjActivity.getMainLooper(), new MZJPactImplListener(mzjActivity) {
				@Override
				public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
					mzjActivity.dismissLoading();
					// Removing the row and notifying the listener wait until the user confirms
					// this alert.
					BuAlertDailog.builder(mzjActivity, "", "投资成功，静等收益吧！", new BuAlertDailog.BuAlertlListener() {
						@Override
						public void onConfirm(Context context, Dialog dialog) {
							// Removal is by the app's id: the list may have been fetched again since the row was bound.
							mViewHolder.remove(appInfo, position);
							investableFrgListener.onInvestSuccess(amount);
							super.onConfirm(context, dialog);
						}
					}).show();
				}
			}).invest(new InvestInfo(appInfo.getId(), amount).copy(mActivity.currentUserInfo));
		}

		@Override
		public void onClick(View v) {

		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}

		@Override
		protected void onResume() {
			// Refetching on every resume keeps the list in line with the server after another
			// screen has been shown.
			mzjActivity.showLoading();
			investablePactLogic.fetch(mActivity.currentUserInfo);
		}
	}

	public static class InvestableFrgViewHolder extends RiskFrgViewHolder {
		PullListView common_listView;
		private InvestableFrgAdapter investableAdapter;
		private InvestableFrgLogic investableFrgLogic;

		public InvestableFrgViewHolder(View view) {
			super(view);

		}

		@Override
		public void onClick(View v) {
		}

		@Override
		public void initUI(final BuMaster.BuLogic<?, ?> logic) {
			investableFrgLogic = (InvestableFrgLogic) logic;
			investableAdapter = new InvestableFrgAdapter(investableFrgLogic);
			common_listView = (PullListView) mT.findViewById(R.id.common_listView);
			// Pull-to-refresh and load-more are both off, so the listener below only ends any
			// refresh state.
			common_listView.setPullLoadEnable(false);
			common_listView.setPullRefreshEnable(false);
			common_listView.setAdapter(investableAdapter);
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

		public void refresh(List<AppInfo> levels) {
			investableAdapter.refresh(levels);
		}

		public void remove(AppInfo appInfo, int position) {
			// The loop runs backwards so that removing index i does not shift rows still to be
			// checked. Every row with the same id is removed. For ids [a, b, a], removing a
			// deletes index 2, then index 0.
			for (int i = investableAdapter.getCount() - 1; i >= 0; i--)
				if (investableAdapter.getItem(i).getId().equals(appInfo.getId())) investableAdapter.remove(i);
		}
	}


	public static class InvestableFrgAdapter extends BaseAdapter {
		private static final String LAST_RATE_FMT = "昨日回报率：%s %s";
		/**
		 * Starts empty, so getCount is 0 until the first refresh.
		 */
		private List<AppInfo> rows = new ArrayList<AppInfo>();
		/**
		 * Reassigned on every getView and used only within that call.
		 */
		private ViewHoder mViewHoder;
		InvestableFrgLogic investableFrgLogic;

		public InvestableFrgAdapter(InvestableFrgLogic investableFrgLogic) {
			this.investableFrgLogic = investableFrgLogic;
		}

		public void refresh(List<AppInfo> levels) {
			// A null list becomes an empty one; otherwise the given list is kept as the backing
			// list, not copied.
			this.rows = levels == null ? new ArrayList<AppInfo>() : levels;
			notifyDataSetChanged();
		}

		public void remove(int position) {
			rows.remove(position);
			notifyDataSetChanged();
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
			// The id is just the position, so it changes when rows are removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled views carry their ViewHoder as a tag, so the child views are looked up only
			// on first inflation.
			if (convertView == null) {
				convertView = LayoutInflater.from(investableFrgLogic.getContext()).inflate(R.layout.invest_list_investable, null);
				mViewHoder = new ViewHoder(convertView);
				convertView.setTag(mViewHoder);
			} else {
				mViewHoder = (ViewHoder) convertView.getTag();
			}
			mViewHoder.initData(position);

			return convertView;
		}

		class ViewHoder {
			private View convertView;
			private ImageView app_icon;
			private TextView app_name;
			private TextView app_last_rate;
			private TextView app_option;

			ViewHoder(View convertView) {
				this.convertView = convertView;
				app_icon = (ImageView) convertView.findViewById(R.id.app_icon);
				app_name = (TextView) convertView.findViewById(R.id.app_name);
				app_last_rate = (TextView) convertView.findViewById(R.id.app_last_rate);
				app_option = (TextView) convertView.findViewById(R.id.app_option);
			}

			void initData(final int position) {

				final AppInfo info = rows.get(position);
				ImageLoaderHolder.displayImage(info.getLogo(), app_icon);
				app_name.setText(info.getTitle());
				// The percent sign is passed as an argument rather than written as %% in the
				// format. For a rate of 3.2 this gives "...3.2 %".
				app_last_rate.setText(String.format(LAST_RATE_FMT, info.getLastRate(), "%"));
				app_option.setText("投资");
				// The listener is set again on each bind because a recycled view may now show a
				// different row.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						investableFrgLogic.toInvest(info, position);
					}
				});
			}

		}
	}

}
