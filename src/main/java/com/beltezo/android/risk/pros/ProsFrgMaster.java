/*
 * Fetches and shows a list of projects for one category tab, either the newest list or a list
 * filtered by `ProsChsType`. `ProsFrgLogic` builds one listener and shares it between two
 * fetchers. The listener parses the "results" array into `ProjectInfo` objects and hands them to
 * `ProsFrgViewHolder.refresh`, which fills `ProsFrgAdapter` and toggles an empty-list tip.
 * `initUI` must run before any fetch returns, because the adapter and the tip view are created
 * there, and every `onResume` starts a new fetch.
 */
package com.beltezo.android.risk.pros;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.model.ProjectInfo;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuAdapter;
import org.bu.android.app.BuMaster;
import org.bu.android.image.ImageLoaderHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.widget.list.PullListView;

public interface ProsFrgMaster extends RiskFrgMaster {

	public static class ProsFrgLogic extends RiskFrgLogic<ProsFrgViewHolder> implements FetchProsPactMaster, FetchNewestProsPactMaster {

		/**
		 * Stays `_null` only until the constructor replaces it with the type this fragment was
		 * built for.
		 */
		private ProsChsType frgType = ProsChsType._null;

		private FetchProsPactLogic fetchProsPactLogic;
		private FetchNewestProsPactLogic fetchNewestProsPactLogic;

		public ProsFrgLogic(RiskFragment t, View view, ProsChsType frgType) {
			super(t, new ProsFrgViewHolder(view), view);
			this.mConvertView = view;
			this.frgType = frgType;
			// One listener serves both fetchers, so a newest or a filtered response is handled the
			// same way. A response without "results" becomes an empty list, which shows the empty
			// tip.
			RiskPactMaster.MZJPactListener listener = new RiskPactMaster.MZJPactImplListener(getContext()) {
				@Override
				public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
					super.onSucs(httpStatus, result, msgCode, original);
					List<ProjectInfo> rest = new ArrayList<ProjectInfo>();
					if (result.has("results")) {
						rest = ProjectInfo.paserJson(result.getString("results"));
					}
					mViewHolder.refresh(rest);
				}
			};
			// Both fetchers are given the context's main looper, and the listener they share
			// updates views.
			fetchProsPactLogic = new FetchProsPactLogic(getContext().getMainLooper(), listener);
			fetchNewestProsPactLogic = new FetchNewestProsPactLogic(getContext().getMainLooper(), listener);
		}

		@Override
		public void onClick(View v) {

		}

		@Override
		@SuppressLint("ValidFragment")
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}

		/**
		 * The newest type sends only the current user, while every other type also sends `frgType`
		 * as the filter. The loading indicator is shown before either request goes out.
		 */
		public void onRefresh() {
			mzjActivity.showLoading();
			if (frgType.isNewest()) {
				fetchNewestProsPactLogic.fetch(mzjActivity.currentUserInfo);
			} else {
				fetchProsPactLogic.fetch(mzjActivity.currentUserInfo, frgType);
			}
		}

		public void toDetial(ProjectInfo info) {
			new ProDynamicMaster.ProDynamicGo(getContext()).go(ProDynamicMaster.ProDynamicType.Viewer, info);
		}

		/**
		 * Refetches each time the fragment resumes, so returning to a tab reloads its list.
		 */
		@Override
		protected void onResume() {
			onRefresh();
		}
	}

	class ProsFrgViewHolder extends RiskFrgViewHolder {

		private ProsFrgLogic prosFrgLogic;
		PullListView common_listView;

		private ProsFrgAdapter prosAdapter;
		private TextView tip_txt;

		public ProsFrgViewHolder(View t) {
			super(t);
		}

		@Override
		public void onClick(View v) {

		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			prosFrgLogic = (ProsFrgLogic) logic;
			prosAdapter = new ProsFrgAdapter(prosFrgLogic);
			tip_txt = (TextView) mT.findViewById(R.id.tip_txt);
			common_listView = (PullListView) mT.findViewById(R.id.common_listView);
			// Pull-to-refresh and load-more are switched off. If either callback still fires, the
			// listener just ends the refresh state at once.
			common_listView.setPullLoadEnable(false);
			common_listView.setPullRefreshEnable(false);
			common_listView.setAdapter(prosAdapter);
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
		 * Needs `initUI` to have set `prosAdapter` and `tip_txt` first. `INVISIBLE` rather than
		 * `GONE` keeps the tip's layout space.
		 */
		public void refresh(List<ProjectInfo> pros) {
			prosAdapter.refresh(pros);
			if (pros.size() > 0) {
				tip_txt.setVisibility(View.INVISIBLE);
			} else {
				tip_txt.setText("空空如也~~");
				tip_txt.setVisibility(View.VISIBLE);
			}
		}

	}

	static class ProsFrgAdapter extends BuAdapter<ProsFrgLogic, ProjectInfo> {

		public ProsFrgAdapter(ProsFrgLogic prosFrgLogic) {
			super(prosFrgLogic, new ArrayList<ProjectInfo>());
		}

		/**
		 * A single holder field is overwritten on every `getView` call. It only points at the row
		 * currently being bound.
		 */
		private ViewHoder mViewHoder;

		@Override
		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {

			// A row layout is inflated and tagged with its holder once. A recycled view reuses the
			// holder from its tag instead of looking up its child views again.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity.getContext()).inflate(R.layout.pros_123_list_itm, null);
				mViewHoder = new ViewHoder(convertView);
				convertView.setTag(mViewHoder);
			} else {
				mViewHoder = (ViewHoder) convertView.getTag();
			}

			final ProjectInfo info = datas.get(position);
			mViewHoder.initData(info);

			return convertView;
		}

		class ViewHoder {
			private TextView pro_desc;

			private View convertView;
			private ImageView pro_icon;
			private TextView pro_name;
			private TextView pro_status;

			ViewHoder(View convertView) {
				super();
				this.convertView = convertView;
				pro_icon = (ImageView) convertView.findViewById(R.id.pro_icon);
				pro_name = (TextView) convertView.findViewById(R.id.pro_name);
				pro_status = (TextView) convertView.findViewById(R.id.pro_status);
				pro_desc = (TextView) convertView.findViewById(R.id.pro_desc);
			}

			void initData(final ProjectInfo info) {
				ImageLoaderHolder.displayImage(info.getImage(), pro_icon);
				pro_name.setText(info.getName());

				// The description depends on the status: find-customer uses `title1`, build-team
				// uses `title2`, and anything else is cleared. Clearing it stops a recycled row
				// from keeping the previous project's text.
				if (info.getStatus() == ProsChsType._find_cst.getStatus()) {
					pro_desc.setText(info.getTitle1());
				} else if (info.getStatus() == ProsChsType._build_team.getStatus()) {
					pro_desc.setText(info.getTitle2());
				} else {
					pro_desc.setText("");
				}

				ProsChsType chsType = ProsChsType.valueByType(info.getStatus());
				pro_status.setText(chsType.desc);

				// The click listener is replaced on every bind, so a recycled row opens the detail
				// viewer for the project it now shows.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.toDetial(info);
					}
				});

			}

		}

	}

}
