/*
 * Shows the users who have shown interest in one project as a list inside a fragment.
 * ProMutilFrgLogic fetches the list on every resume, parses each result into a ProfileInfo with
 * its interest type, and hands it to ProMutilFrgViewHolder. The holder feeds ProMutilFrgAdapter
 * and shows a tip when the list is empty. When the manager flag is set, each row shows a call
 * icon, and tapping a row fetches that user's phone number and opens the dialer with it.
 * ProMutilFrgGo builds the fragment with the project and the flag and puts it into a container.
 */
package com.beltezo.android.risk.pros;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.misc.FragmentHolder;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.model.ProjectInfo;
import com.beltezo.android.risk.model.ProjectInfoOfFetchPhone;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuStartHelper;
import org.bu.android.widget.list.PullListView;
import org.json.JSONArray;

public interface ProMutilFrgMaster extends RiskFrgMaster {

	/**
	 * Rows are replaced as a whole by refresh, and the manager flag applies to every row the next
	 * time it is bound.
	 */
	public static class ProMutilFrgAdapter extends BaseAdapter {

		private List<ProfileInfo> rows = new ArrayList<>();

		private ProMutilFrgLogic mutilFrgLogic;
		private boolean isManager = false;

		public ProMutilFrgAdapter(ProMutilFrgLogic mutilFrgLogic) {
			super();
			this.mutilFrgLogic = mutilFrgLogic;
		}

		public void refresh(List<ProfileInfo> pros, boolean isManager) {
			this.isManager = isManager;
			// A null list becomes an empty one, so getCount returns 0. A non-null list is stored
			// as given, not copied, so remove() changes the caller's list too.
			this.rows = null == pros ? new ArrayList<ProfileInfo>() : pros;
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
		public ProfileInfo getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, so ids of later rows shift after remove().
			return position;
		}

		class ViewHoder {

			private View convertView;

			private TextView name;
			private TextView desc;
			private ImageView call;

			ViewHoder(View convertView) {
				this.convertView = convertView;
				name = (TextView) convertView.findViewById(R.id.name);
				call = (ImageView) convertView.findViewById(R.id.call);
				desc = (TextView) convertView.findViewById(R.id.desc);
			}

			/**
			 * The description comes from the want text of the interest type that matches the
			 * profile's numeric type.
			 */
			void initData(ProfileInfo info) {
				name.setText(info.getDisplayName());
				OptProInterestPactMaster.OptProInterestType type = OptProInterestPactMaster.OptProInterestType
						.valueBy(info.getType());
				desc.setText(type.want);
				call.setVisibility(isManager ? View.VISIBLE : View.GONE);
			}
		}

		private ViewHoder mViewHoder;

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated and its holder is stored as the view tag. A recycled row gets
			// its holder back from that tag.
			if (null == convertView) {
				convertView = LayoutInflater.from(mutilFrgLogic.getContext())
						.inflate(R.layout.pros_dynamic_step_itm, null);
				mViewHoder = new ViewHoder(convertView);
				convertView.setTag(mViewHoder);
			} else {
				mViewHoder = (ViewHoder) convertView.getTag();
			}
			ProfileInfo info = rows.get(position);
			mViewHoder.initData(info);

			return convertView;
		}
	}

	public static class ProMutilFrgViewHolder extends RiskFrgViewHolder {

		public ProMutilFrgViewHolder(View t) {
			super(t);
		}

		private ProjectInfo projectInfo = new ProjectInfo();

		private TextView tip_txt;

		private PullListView common_listView;

		ProMutilFrgAdapter profileAdapter;

		ProMutilFrgLogic mutilFrgLogic;

		@SuppressLint("InflateParams")
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {

			// The cast means initUI must be given a ProMutilFrgLogic.
			this.mutilFrgLogic = (ProMutilFrgLogic) logic;

			profileAdapter = new ProMutilFrgAdapter(mutilFrgLogic);

			tip_txt = (TextView) mT.findViewById(R.id.tip_txt);
			common_listView = (PullListView) mT
					.findViewById(R.id.common_listView);

			// Pull-to-load and pull-to-refresh are both off, so the list changes only when the
			// logic calls refresh, which it does on each resume.
			common_listView.setPullLoadEnable(false);
			common_listView.setPullRefreshEnable(false);

			common_listView.setAdapter(profileAdapter);
			common_listView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The flag is the one from the last refresh() and is false before the
							// first one, so until then taps do nothing.
							if (isManager) {
								/* 如果是管理者则打开电话 */
								ProfileInfo info = profileAdapter
										.getItem(position - 1);
								mutilFrgLogic.fetchUserPhone(info);
							}
						}
					});

			tip_txt.setText("空空如也~~");
			tip_txt.setVisibility(View.GONE);

		}

		boolean isManager = false;

		/**
		 * The flag is kept here for the click handler and passed on to the adapter for the call
		 * icon. The tip appears only when the list has no rows.
		 */
		public void refresh(List<ProfileInfo> pros, boolean isManager) {
			this.isManager = isManager;
			profileAdapter.refresh(pros, isManager);
			if (0 == pros.size()) {
				tip_txt.setVisibility(View.VISIBLE);
			} else {
				tip_txt.setVisibility(View.GONE);
			}
		}

		@Override
		public void onClick(View v) {

		}
	}

	public static class ProMutilFrgLogic extends
			RiskFrgLogic<ProMutilFrgViewHolder> implements
			FetchInterestedUrsPactMaster, FetchUserPhonePactMaster {

		private ProjectInfo projectInfo = new ProjectInfo();

		private FetchInterestedUrsPactLogic interestedUrsPactLogic;

		private FetchUserPhonePactLogic fetchUserPhonePactLogic;

		boolean isManager = false;

		/**
		 * Both request helpers are built with the activity's main looper. One loads the interested
		 * users and the other looks up a phone number.
		 */
		public ProMutilFrgLogic(RiskFragment t, View view, ProjectInfo _Info,
				boolean _isManager) {
			super(t, new ProMutilFrgViewHolder(view), view);
			this.mConvertView = view;
			this.projectInfo = _Info;
			this.isManager = _isManager;
			RiskPactMaster.MZJPactListener listener = new RiskPactMaster.MZJPactImplListener(getContext()) {

				@Override
				public void onSucs(int httpStatus, BuJSON result,
						String msgCode, BuJSON original) {

					// Each element of "results" must hold a "user" object, which becomes the
					// ProfileInfo, and an int "type". If "results" is missing or empty, the list
					// stays empty and the tip is shown.
					List<ProfileInfo> infos = new ArrayList<ProfileInfo>();

					if (result.has("results")) {
						JSONArray array = result.getJSONArray("results");
						if (array != null && array.length() > 0) {
							for (int index = 0; index < array.length(); index++) {
								BuJSON buJSON = new BuJSON(array
										.optJSONObject(index));
								BuJSON json = new BuJSON(buJSON
										.getJSONObject("user"));
								ProfileInfo profileInfo = ProfileInfo
										.paserJson(json);
								profileInfo.setType(buJSON.getInt("type"));
								infos.add(profileInfo);
							}
						}
					}

					// The list is refreshed before the base listener handles the success.
					mViewHolder.refresh(infos, isManager);
					super.onSucs(httpStatus, result, msgCode, original);
				}
			};
			interestedUrsPactLogic = new FetchInterestedUrsPactLogic(
					mActivity.getMainLooper(), listener);

			RiskPactMaster.MZJPactListener fetchPhoneListener = new RiskPactMaster.MZJPactImplListener(
					getContext()) {

				@Override
				public void onSucs(int httpStatus, BuJSON result,
						String msgCode, BuJSON original) {
					// The base handling runs first, then the "phone" value from the result is
					// passed to the dialer intent.
					super.onSucs(httpStatus, result, msgCode, original);
					String phone = result.getString("phone");
					mzjActivity.startActivity(BuStartHelper
							.startDailerCall(phone));
				}
			};
			this.fetchUserPhonePactLogic = new FetchUserPhonePactLogic(
					mActivity.getMainLooper(), fetchPhoneListener);

		}

		@Override
		public void onClick(View v) {

		}

		final void fetchUserPhone(ProfileInfo profileInfo) {
			// The loading indicator is shown before the request. The request carries the project,
			// the tapped profile and the current user.
			mzjActivity.showLoading();
			fetchUserPhonePactLogic.fetchPhone(new ProjectInfoOfFetchPhone(
					projectInfo, profileInfo, mActivity.currentUserInfo));
		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState,
				Object... params) {
			mViewHolder.initUI(this);
		}

		public void onRefresh() {

			// The activity's access token is copied onto the project on each refresh, so every
			// fetch uses the token that is current at that time.
			projectInfo.setAccessToken(mActivity.accessToken);
			interestedUrsPactLogic.fetch(projectInfo);
		}

		@Override
		protected void onResume() {
			// Each resume fetches the list again, so returning to the fragment reloads it from the
			// server.
			onRefresh();
		}
	}

	public static class ProMutilFrgGo extends RiskFrgGo {

		public ProMutilFrgGo(RiskActivity t) {
			super(t);
		}

		public void go(int frg_fl, ProStep step, ProjectInfo projectInfo,
				boolean isManager) {
			Bundle args = new Bundle();

			// The project and the manager flag are set directly on the fragment, and it gets an
			// empty Bundle as its arguments.
			ProMutilFrg _fragment = ProMutilFrg.getInstance();
			_fragment.setProjectInfo(projectInfo, isManager);
			_fragment.setArguments(args);
			
			FragmentManager mFragmentManager = mActivity.getSupportFragmentManager();
			FragmentHolder.replaceItm(frg_fl, true, mFragmentManager, _fragment);
		}
	}
}
