/*
 * Builds the screen that lists a project's members and lets a manager invite a new one by phone
 * number. ProMemberFrgGo packs the flags and project into fragment arguments and swaps a fresh
 * ProMemberFrg into a container. ProMemberFrgLogic reads the project back. On each resume it
 * fetches either joined or interested users, and both fetches share one listener. That listener
 * turns the "results" array into ProfileInfo rows and passes them through the view holder to the
 * adapter. The view holder's button opens a phone dialog whose valid input becomes a pull-join
 * request.
 */
package com.beltezo.android.risk.pros;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.misc.FragmentHolder;
import com.beltezo.android.risk.misc.RiskAlertDailog;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.model.ProjectInfo;
import com.beltezo.android.risk.model.ProjectInfo4PullJoin;
import com.beltezo.android.risk.model.VentureInfo;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.widget.list.PullListView;
import org.json.JSONArray;
import org.json.JSONObject;

public interface ProMemberFrgMaster extends RiskFrgMaster {

	public static class ProMemberFrgGo extends RiskFrgGo {

		public ProMemberFrgGo(RiskActivity t) {
			super(t);
		}

		/**
		 * Of the keys written here, the shown logic reads back only "projectInfo", so renaming
		 * that key breaks the project lookup in ProMemberFrgLogic's constructor.
		 */
		public void go(int frg_fl, boolean isMember, ProjectInfo info,
				String memberCount, boolean isManager) {
			Bundle args = new Bundle();
			args.putBoolean("isMember", isMember);
			args.putBoolean("isManager", isManager);
			args.putSerializable("projectInfo", info);
			args.putSerializable("memberCount", memberCount);
			RiskFragment _fragment = ProMemberFrg.getInstance();
			_fragment.setArguments(args);
			FragmentManager mFragmentManager = this.mActivity
					.getSupportFragmentManager();
			FragmentHolder.replaceItm(frg_fl, true, mFragmentManager,
					_fragment);
		}
	}

	public static class ProMemberFrgViewHolder extends RiskFrgViewHolder {

		public ProMemberFrgViewHolder(View t) {
			super(t);
		}

		// 在这里找组件
		PullListView common_listView;
		private Button option_btn;
		private ProMemberFrgAdapter memberAdapter;
		private ProMemberFrgLogic memberFrgLogic;

		@Override
		public void onClick(View v) {
			// Only the option button is handled; clicks from any other view are ignored.
			if (v.getId() == option_btn.getId()) {
				memberFrgLogic.addMember();
			}

		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// The logic must be a ProMemberFrgLogic or this cast throws. The adapter is built
			// here, so refresh cannot be called before initUI.
			memberFrgLogic = (ProMemberFrgLogic) logic;
			memberAdapter = new ProMemberFrgAdapter(memberFrgLogic);
			this.option_btn = (Button) this.mT.findViewById(R.id.option_btn);
			this.option_btn.setText("添加成员");
			this.option_btn.setOnClickListener(this);
			this.common_listView = (PullListView) this.mT
					.findViewById(R.id.common_listView);
			// Both pull gestures are disabled, and the listener below only ends the refresh
			// animation without loading anything.
			this.common_listView.setPullLoadEnable(false);
			this.common_listView.setPullRefreshEnable(false);
			this.common_listView.setAdapter(memberAdapter);
			this.common_listView.setXListViewListener(new PullListView.IXListViewListener() {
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

		public void refresh(List<ProfileInfo> pros) {
			memberAdapter.refresh(pros);
		}

	}

	@SuppressLint("UseSparseArrays")
	public static class ProMemberFrgLogic extends
			RiskFrgLogic<ProMemberFrgViewHolder> implements
			FetchJoinedUrsPactMaster, FetchInterestedUrsPactMaster,
			PullJoinerPactMaster {

		/**
		 * Both fetch logics share the same success listener, so joined and interested results fill
		 * the same list.
		 */
		private FetchJoinedUrsPactLogic joinedUrsPactLogic;
		private FetchInterestedUrsPactLogic interestedUrsPactLogic;
		PullJoinerPactLogic pullJoinerPactLogic;
		private boolean isMember = false;
		private boolean isManager = false;

		public ProMemberFrgLogic(RiskFragment t, View view, boolean isMember,
				boolean isManager) {
			super(t, new ProMemberFrgViewHolder(view), view);
			this.isMember = isMember;
			this.isManager = isManager;
			// 1.初始化activity参数
			if (t.getArguments() != null
					&& t.getArguments().containsKey("projectInfo")) {
				// When the arguments lack "projectInfo", the field keeps the empty ProjectInfo
				// from its initializer. That initializer runs before this constructor body even
				// though it is declared at the end of the class.
				this.projectInfo = (ProjectInfo) t.getArguments()
						.getSerializable("projectInfo");

			}

			// If "results" is missing or empty, an empty list is still passed on, so the list is
			// cleared rather than left showing old rows.
			RiskPactMaster.MZJPactListener listener = new RiskPactMaster.MZJPactImplListener(this.getContext()) {
				@Override
				public void onSucs(int httpStatus, BuJSON result, String msgCode,
						BuJSON original) {
					List<ProfileInfo> infos = new ArrayList<ProfileInfo>();
					if (result.has("results")) {
						JSONArray array = result.getJSONArray("results");
						if (array != null && array.length() > 0) {
							for (int index = 0; index < array.length(); index++) {
								JSONObject jsonObject = array
										.optJSONObject(index);
								BuJSON buJSON = new BuJSON(jsonObject);
								infos.add(ProfileInfo.paserJson(buJSON));
							}
						}
					}
					mViewHolder.refresh(infos);
					super.onSucs(httpStatus, result, msgCode, original);
				}

			};
			this.joinedUrsPactLogic = new FetchJoinedUrsPactLogic(
					mActivity.getMainLooper(), listener);
			this.interestedUrsPactLogic = new FetchInterestedUrsPactLogic(
					mActivity.getMainLooper(), listener);

			// After a successful pull-join, the user sees a dialog saying the invitee has been
			// notified and must agree.
			pullJoinerPactLogic = new PullJoinerPactLogic(
					mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(
							getContext()) {
						@Override
						public void onSucs(int httpStatus, BuJSON result,
								String success_msg, BuJSON extras) {
							super.onSucs(httpStatus, result, success_msg,
									extras);
							RiskAlertDailog.builder(mzjActivity, "添加新成员",
									"已通知对方，请耐心等待对方同意!",
									new RiskAlertDailog.OnRiskAlertEditDailogListener() {

										@Override
										public int hindBtn() {
											return 12;
										}

									}).show();

						}

					});

		}

		// 在这里初始化一些控件
		@Override
		@SuppressLint("ValidFragment")
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);

			// The add-member button shows only when the user is both a manager and a member; in
			// every other case it is removed from the layout.
			if (this.isManager && this.isMember) {
				mViewHolder.option_btn
						.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.option_btn
						.setVisibility(View.GONE);
			}
		}

		/**
		 * On confirm, an invalid number sets an error and leaves the dialog open. A valid one
		 * dismisses it, shows loading and sends the request built from the current user, the
		 * project id and the phone.
		 */
		private void addMember() {
			RiskAlertDailog.builder(mzjActivity, "添加新成员",
					"请输入<br/>您需要添加成员的手机号",
					new RiskAlertDailog.OnRiskAlertEditDailogListener() {

						@Override
						public void onInflater(View inflaterView,
								EditText editText, Dialog dialog) {
							super.onInflater(inflaterView, editText, dialog);
							editText.setHint("请输入他的手机号");
						}

						@Override
						public void onComfrim(EditText editTxt, Dialog dialog) {
							String phone = editTxt.getText().toString();
							if (!BuRegExpValidator.IsMobilPhone(phone)) {
								editTxt.setError("请输入合法的手机号");
							} else {
								dialog.dismiss();
								mzjActivity.showLoading();
								ProjectInfo4PullJoin proInfo = new ProjectInfo4PullJoin(
										mActivity.currentUserInfo,
										projectInfo.getId(), phone);
								pullJoinerPactLogic.pullJoin(proInfo);
							}

						}

					}).show();
		}

		@Override
		public void onClick(View v) {
		}

		/**
		 * The current access token is copied into projectInfo before each fetch. isMember decides
		 * which list is requested: true loads joined users, false loads interested users.
		 */
		public void onRefresh() {
			mzjActivity.showLoading();
			projectInfo.setAccessToken(mActivity.accessToken);
			if (this.isMember) {
				this.joinedUrsPactLogic.fetch(projectInfo);
			} else {
				this.interestedUrsPactLogic.fetch(projectInfo);
			}
		}

		@Override
		protected void onResume() {
			// The list is fetched again every time the fragment resumes, so it is not cached
			// between visits.
			onRefresh();
		}
		ProjectInfo projectInfo = new ProjectInfo();

	}

	public static class ProMemberFrgAdapter extends BaseAdapter {

		private ViewHoder mViewHoder;
		private ProMemberFrgLogic memberFrgLogic;
		private List<ProfileInfo> rows = new ArrayList<ProfileInfo>();

		public ProMemberFrgAdapter(ProMemberFrgLogic memberFrgLogic) {
			this.memberFrgLogic = memberFrgLogic;
		}

		/**
		 * A null list becomes an empty one; otherwise the adapter keeps the caller's list object
		 * itself, and remove changes it.
		 */
		public void refresh(List<ProfileInfo> pros) {
			this.rows = pros == null ? new ArrayList<ProfileInfo>() : pros;
			this.notifyDataSetChanged();
		}

		/**
		 * Throws if position is outside the current rows.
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
		public ProfileInfo getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id, so ids are not stable across refresh or remove.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View targetView;
			// New rows inflate the item layout and store their holder in the tag; recycled rows
			// reuse the holder from their tag.
			if (convertView == null) {
				targetView = LayoutInflater.from(
						memberFrgLogic.getContext()).inflate(
						R.layout.pros_member_list_itm, null);
				mViewHoder = new ViewHoder(targetView);
				targetView.setTag(mViewHoder);
			} else {
				mViewHoder = (ViewHoder) convertView.getTag();
				targetView = convertView;
			}
			ProfileInfo info = rows.get(position);
			// 初始化数据
			mViewHoder.initData(info);
			return targetView;
		}

		class ViewHoder {
			private View convertView;
			private TextView name, age, job, desc;

			ViewHoder(View convertView) {
				this.convertView = convertView;
				this.name = (TextView) this.convertView
						.findViewById(R.id.name);
				this.age = (TextView) this.convertView.findViewById(R.id.age);
				this.job = (TextView) this.convertView.findViewById(R.id.job);
				this.desc = (TextView) this.convertView.findViewById(R.id.desc);
			}

			void initData(ProfileInfo info) {
				this.name.setText("姓名："+info.getDisplayName());
				this.age.setText("年龄： " + info.getAge());
				this.job.setText("合伙人职位：" + VentureInfo.valueBy(info.getVenture()).desc);
				this.desc.setText("简介：" + info.getIntro());
			}
		}

	}
}
