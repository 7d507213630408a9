/*
 * Shows the signed-in user's own projects as a list and lets them open or delete one. Each time
 * the fragment resumes, MyProsFrgLogic shows the loading state and fetches the list. The fetch
 * listener parses the reply into the view holder's list. The view holder routes a tap to the
 * manager screen and a long press to a one-item delete menu. That menu calls toDelete, whose
 * success listener fetches the list again. MyProsFrgAdapter draws each row from ProjectInfo fields
 * and picks the description by project status.
 */
package com.beltezo.android.risk.pros;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskAdapter;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.app.RiskListFrgMaster;
import com.beltezo.android.risk.model.ProjectInfo;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;
import org.bu.android.image.ImageLoaderHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.widget.BuMenu;
import org.bu.android.widget.BuMenuItemPop;
import org.bu.android.widget.BuMenuMaster;

public interface MyProsFrgMaster extends RiskListFrgMaster {

	class MyProsFrgLogic extends RiskFrgMaster.RiskFrgLogic<MyProsFrgViewHolder> implements
			FetchMyProsPactMaster, OptProDeletePactMaster {

		private FetchMyProsPactLogic fetchMyProsPactLogic = new FetchMyProsPactLogic(
				mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(getContext()) {
					@Override
					public void onSucs(int httpStatus, BuJSON result,
							String msgCode, BuJSON original) {
						List<ProjectInfo> infos = new ArrayList<ProjectInfo>();
						// A reply without "results" leaves the empty list, so the view is still
						// refreshed and an old list is cleared.
						if (result.has("results")) {
							infos = ProjectInfo.paserJson(result.getString("results"));
						}
						// The list is refreshed before the base listener runs.
						mViewHolder.refresh(infos);
						super.onSucs(httpStatus, result, msgCode, original);
					}
				});

		private OptProDeletePactLogic optProDeletePactLogic = new OptProDeletePactLogic(
				mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(getContext()) {
					@Override
					public void onSucs(int httpStatus, BuJSON result,
							String msgCode, BuJSON original) {
						super.onSucs(httpStatus, result, msgCode, original);
						// reload the list after a successful delete
						MyProsFrgLogic.this.onRefresh();
					}
				});

		public MyProsFrgLogic(RiskFragment fragment, View view) {
			super(fragment, new MyProsFrgViewHolder(view), view);
		}

		@Override
		public void onClick(View v) {

		}

		/**
		 * Opens the project screen in Manager mode for the tapped project.
		 */
		final void toManager(ProjectInfo info) {
			new ProDynamicMaster.ProDynamicGo(getContext()).go(ProDynamicMaster.ProDynamicType.Manager, info);
		}

		final void toDelete(ProjectInfo info) {
			mzjActivity.showLoading();
			// The current user's access token is stamped onto the project before the request is
			// built, because delete posts the project's own JSON as the body.
			info.setAccessToken(mActivity.currentUserInfo.getAccessToken());
			optProDeletePactLogic.delete(info);
		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}

		public void onRefresh() {
			mzjActivity.showLoading();
			fetchMyProsPactLogic.fetch(mActivity.currentUserInfo);
		}
		
		@Override
		protected void onResume() {
			// Every resume refetches the list, so changes made on other screens show up when the
			// user comes back.
			onRefresh();
		}

	}

	class MyProsFrgViewHolder extends
			RiskListFrgViewHolder<ProjectInfo> {

		public MyProsFrgViewHolder(View view) {
			super(view);
		}

		MyProsFrgLogic prosFrgLogic;

		@Override
		public void onClick(View v) {

		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// The logic is kept so that the row listeners and the delete menu can call toManager
			// and toDelete.
			prosFrgLogic = (MyProsFrgLogic) logic;
			super.initUI(logic, new MyProsFrgAdapter(prosFrgLogic),
					new RiskListFrgListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							ProjectInfo projectInfo = MyProsFrgViewHolder.this
									.getItem(position - 1);
							prosFrgLogic.toManager(projectInfo);
						}

						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {
							final ProjectInfo projectInfo = MyProsFrgViewHolder.this
									.getItem(position - 1);
							showDelete(projectInfo);
							// Returning true consumes the long press, so a tap is not also
							// delivered and the manager screen does not open over the menu.
							return true;
						}

						@Override
						public void onRefresh() {

						}

						@Override
						public void onLoadMore() {

						}
					});
			// The menu exists only after initUI has run, so showDelete must not be called before
			// it.
			buMenu = new BuMenu(prosFrgLogic.getContext());
		}

		private BuMenu buMenu;

		/**
		 * Pops a menu anchored on the list with a single delete entry; choosing it closes the menu
		 * and starts the delete for the pressed project.
		 */
		final void showDelete(final ProjectInfo projectInfo) {
			buMenu.show(common_listView, new BuMenuMaster.BuMenuListener() {
				@Override
				public View getMenus(final BuMenu menu) {
					BuMenuItemPop buMenuItemPop = new BuMenuItemPop(prosFrgLogic
							.getContext());
					buMenuItemPop.builderItem("删除").setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									menu.dismiss();
									MyProsFrgViewHolder.this.prosFrgLogic
											.toDelete(projectInfo);
								}
							});
					return buMenuItemPop;
				}
			});
		}
	}

	class MyProsFrgAdapter extends RiskAdapter<ProjectInfo> {

		private MyProsFrgLogic myProsFrgLogic;

		public MyProsFrgAdapter(MyProsFrgLogic myProsFrgLogic) {
			super(new ArrayList<ProjectInfo>());
			this.myProsFrgLogic = myProsFrgLogic;
		}

		@Override
		public long getItemId(int position) {
			// The id is just the row position, not a project id.
			return position;
		}

		/**
		 * Scratch reference only; it is overwritten on every getView call.
		 */
		private ViewHoder mViewHoder;

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated and its holder is stored as the tag; a recycled row reuses its
			// tag, so findViewById runs once per row view.
			if (convertView == null) {
				convertView = LayoutInflater.from(myProsFrgLogic.getContext())
						.inflate(R.layout.pros_my_list_itm, null);
				mViewHoder = new ViewHoder(convertView);
				convertView.setTag(mViewHoder);
			} else {
				mViewHoder = (ViewHoder) convertView.getTag();
			}
			ProjectInfo info = datas.get(position);
			mViewHoder.initData(info);
			return convertView;
		}

		class ViewHoder {
			private View convertView;
			private ImageView pro_icon;
			private TextView pro_name;
			private TextView pro_status;
			private TextView pro_desc;
			private TextView pro_support;
			private TextView pro_joined;

			ViewHoder(View convertView) {
				this.convertView = convertView;
				pro_icon = (ImageView) convertView.findViewById(R.id.pro_icon);
				pro_name = (TextView) convertView.findViewById(R.id.pro_name);
				pro_status = (TextView) convertView.findViewById(R.id.pro_status);
				pro_desc = (TextView) convertView.findViewById(R.id.pro_desc);
				pro_support = (TextView) convertView.findViewById(R.id.pro_support);
				pro_joined = (TextView) convertView.findViewById(R.id.pro_joined);
			}

			void initData(ProjectInfo info) {
				ImageLoaderHolder.displayImage(info.getImage(), pro_icon);
				pro_name.setText(info.getName());
				// The status code selects a ProsChsType, which gives the label and which
				// title/content pair fills the description.
				ProsChsType chsType = ProsChsType.valueByType(info.getStatus());
				pro_status.setText(chsType.desc);
				if (chsType.isFindCstType()) {
					pro_desc.setText(info.getTitle1() + " " + info.getContent1());
				} else if (chsType.isBuildTeamType()) {
					pro_desc.setText(info.getTitle2() + " " + info.getContent2());
				} else {
					// Other statuses clear the text so that a recycled row does not keep an
					// earlier project's description.
					pro_desc.setText("");
				}
				// The counts are wrapped in full-width parentheses, so 3 interested users shows as
				// 支持（3）.
				pro_support.setText("支持（" + info.getInterestCount() + "）");
				pro_joined.setText("成员（" + info.getJoinedCount() + "）");
			}
		}
	}

}
