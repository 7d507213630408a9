/*
 * Shows the details of one app: icon, title, size and category, bonus, requirement, intro, and a
 * two-column grid of screenshots. AppInfoLogic owns the view holder and a grid adapter; initUI
 * must run before resetData, because it binds the views and attaches the adapter. resetData gives
 * the adapter the app's two image URLs and fills the text fields, and tapping a grid cell opens an
 * image browser on the whole list at that position.
 */
package com.beltezo.android.risk.tasks;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.model.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bu.android.app.BuMaster;
import org.bu.android.image.ImageBrowserHolder;
import org.bu.android.image.ImageLoaderHolder;

public interface AppInfoMaster extends RiskFrgMaster {
	static class AppInfoViewHolder extends RiskFrgViewHolder {
		private GridView common_gridview;
		private AppInfoLogic appInfoLogic;
		private ImageView icon;
		private TextView title;
		private TextView desc;
		private TextView bonus;
		private TextView bonus_desc;
		private TextView requirement;
		private TextView intro;

		/**
		 * 初始化
		 * 
		 * @param t
		 */
		public AppInfoViewHolder(View t) {
			super(t);

		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// All views are looked up here, so no other method of this holder works before this
			// one has run.
			appInfoLogic = (AppInfoLogic) logic;
			common_gridview = (GridView) mT.findViewById(R.id.common_gridview);
			common_gridview.setNumColumns(2);
			common_gridview.setBackgroundColor(Color.TRANSPARENT);
			common_gridview.setHorizontalSpacing(5);
			common_gridview.setVerticalSpacing(5);
			// With two columns and column stretching, each screenshot cell takes about half the
			// grid width after the 5-pixel padding and spacing.
			common_gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			common_gridview.setCacheColorHint(Color.TRANSPARENT);
			common_gridview.setPadding(5, 0, 5, 0);
			common_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
			common_gridview.setGravity(Gravity.CENTER);
			icon = (ImageView) mT.findViewById(R.id.icon);
			title = (TextView) mT.findViewById(R.id.title);
			desc = (TextView) mT.findViewById(R.id.desc);
			bonus = (TextView) mT.findViewById(R.id.bonus);
			bonus_desc = (TextView) mT.findViewById(R.id.bonus_desc);
			requirement = (TextView) mT.findViewById(R.id.requirement);
			intro = (TextView) mT.findViewById(R.id.intro);

		}

		/**
		 * 点击事件处理
		 */
		public void onClick(View v) {
		}

		/**
		 * 重置数据
		 * 
		 * @param appInfo
		 */
		void resetData(AppInfo appInfo) {
			ImageLoaderHolder.displayImage(appInfo.getLogo(), icon);
			title.setText(appInfo.getTitle());
			// For example size 12 and category "Game" give "12   |  Game".
			desc.setText(String.valueOf(appInfo.getSize()) + "   |  "
					+ appInfo.getCategory());
			int bn = 0;
			try {
				bn = Integer.getInteger(appInfo.getBonus()) / 100;
			} catch (Exception ex) {
			}
			// The bonus string is shown exactly as given, next to the fixed label set below.
			bonus.setText(appInfo.getBonus());
			bonus_desc.setText("财富值");
			requirement.setText(appInfo.getRequirement());
			intro.setText(appInfo.getIntro());
		}
	}

	static class AppInfoAdapter extends BaseAdapter {
		private ViewHolder mViewHolder;
		/**
		 * Starts empty, so the grid shows no cells until refresh is called.
		 */
		List<String> images = new ArrayList<String>();
		AppInfoLogic appInfoLogic;

		public AppInfoAdapter(AppInfoLogic appInfoLogic) {
			this.appInfoLogic = appInfoLogic;
		}

		public void refresh(List<String> imageUrls) {
			// A null list becomes an empty one, so getCount never meets null.
			images = imageUrls == null ? new ArrayList<String>() : imageUrls;
			notifyDataSetChanged();
		}

		public void remove(int position) {
			// Lists given by AppInfoLogic.resetData come from Arrays.asList, which has a fixed
			// size, so calling remove on them throws UnsupportedOperationException.
			images.remove(position);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public String getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their ViewHolder in the view tag, so each row is inflated only
			// once.
			if (convertView == null) {
				convertView = LayoutInflater.from(appInfoLogic.getContext()).inflate(
						R.layout.v2_app_next_img_itm, null);
				mViewHolder = new ViewHolder(convertView);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// Binding happens on every call, so a recycled row always shows the image and click
			// target for its current position.
			mViewHolder.init(position);
			return convertView;
		}

		class ViewHolder {
			private View convertView;
			private ImageView icon;

			ViewHolder(View convertView) {
				this.convertView = convertView;
				icon = (ImageView) convertView.findViewById(R.id.icon);
			}

			void init(final int position) {
				String image = images.get(position);
				ImageLoaderHolder.displayImage(image, icon);
				// Each bind replaces the previous listener, so a recycled view never opens the
				// image of its old position.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The browser gets the whole list and the tapped index, so the user can
						// swipe between screenshots from there.
						ImageBrowserHolder.toBrowser(appInfoLogic.getContext(), position, images);
					}
				});
			}
		}
	}

	@SuppressLint("UseSparseArrays")
	static class AppInfoLogic extends RiskFrgLogic<AppInfoViewHolder> {
		private AppInfoAdapter adapter;

		public AppInfoLogic(RiskFragment t, View mConvertView) {
			super(t, new AppInfoViewHolder(mConvertView), mConvertView);
			this.mConvertView = mConvertView;
			// The adapter exists from construction, but it is attached to the grid only in initUI.
			adapter = new AppInfoAdapter(this);

		}

		@Override
		public void onClick(View v) {

		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {

			// This call assigns common_gridview, so setting the adapter before it would use a null
			// field.
			mViewHolder.initUI(this);

			// 注意此处有坑，必须放在此处
			mViewHolder.common_gridview.setAdapter(adapter);

		}

		public void resetData(AppInfo appInfo) {
			// Arrays.asList keeps null entries, so the grid always has two cells, even when an
			// image URL is null.
			adapter.refresh(Arrays.asList(appInfo.getImage1(), appInfo.getImage2()));
			mViewHolder.resetData(appInfo);
		}

		@Override
		protected void onResume() {

		}

	}
}
