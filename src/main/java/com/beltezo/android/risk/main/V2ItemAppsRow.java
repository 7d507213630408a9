/*
 * Row view showing a three-column grid of app shortcuts. At construction it fills its adapter from
 * V2RiskIndexInfo.getApps(); each cell shows that entry's icon and name and, when tapped, passes
 * the entry to the V2ItemAppsRowListener set through setItemAppsRowListener. The listener is read
 * at tap time, so it can be set after the grid is filled.
 */
package com.beltezo.android.risk.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;

import java.util.ArrayList;
import java.util.List;

public class V2ItemAppsRow extends LinearLayout {

	private GridView common_gridview;
	private ItemAppsRowAdapter adapter;

	public V2ItemAppsRow(Context context) {
		this(context, null);
	}

	public V2ItemAppsRow(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(getContext()).inflate(R.layout.v2_risk_main_index_itm_app, this);
		init();
	}

	private void init() {
		adapter = new ItemAppsRowAdapter(getContext());

		common_gridview = (GridView) findViewById(R.id.common_gridview);
		// Three columns stretched to fill the width; seven apps, for example, lay out as rows of
		// 3, 3 and 1.
		common_gridview.setNumColumns(3);
		common_gridview.setBackgroundColor(Color.TRANSPARENT);
		// Spacing and padding are raw pixel values, not density-independent units.
		common_gridview.setHorizontalSpacing(5);
		common_gridview.setVerticalSpacing(10);
		common_gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		common_gridview.setCacheColorHint(Color.TRANSPARENT);
		common_gridview.setPadding(5, 5, 5, 5);
		// A transparent selector and cache hint keep pressed or scrolled cells from drawing a
		// colored highlight over the transparent background.
		common_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		common_gridview.setGravity(Gravity.CENTER);
		
		common_gridview.setAdapter(adapter);

		adapter.refresh(V2RiskIndexInfo.getApps());
	}

	public void setItemAppsRowListener(V2ItemAppsRowListener appsRowListener) {
		adapter.setAppsRowListener(appsRowListener);
	}

	class ItemAppsRowAdapter extends BaseAdapter {
		private ViewHolder mViewHolder;

		private List<V2RiskIndexInfo> riskIndexInfos = new ArrayList<V2RiskIndexInfo>();

		private Context mContext;

		private V2ItemAppsRowListener appsRowListener;

		public ItemAppsRowAdapter(Context context) {
			this.mContext = context;
		}

		public void setAppsRowListener(V2ItemAppsRowListener appsRowListener) {
			this.appsRowListener = appsRowListener;
		}

		public void refresh(List<V2RiskIndexInfo> riskInfos) {
			// A null list becomes empty so getCount stays safe; a non-null list is kept by
			// reference.
			this.riskIndexInfos = null == riskInfos ? new ArrayList<V2RiskIndexInfo>() : riskInfos;
			this.notifyDataSetChanged();
		}

		public void remove(int position) {
			this.riskIndexInfos.remove(position);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return riskIndexInfos.size();
		}

		@Override
		public V2RiskIndexInfo getItem(int position) {
			return riskIndexInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells reuse the holder stored in their tag; only new cells inflate the
			// layout and look up their children.
			if (null == convertView) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.v2_risk_main_index_itm, null);
				mViewHolder = new ViewHolder(convertView);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			V2RiskIndexInfo riskInfo = riskIndexInfos.get(position);
			mViewHolder.init(riskInfo);

			return convertView;
		}

		private class ViewHolder {
			private View convertView;
			ImageView icon;
			TextView icon_tip;

			ViewHolder(View convertView) {
				this.convertView = convertView;
				icon = (ImageView) convertView.findViewById(R.id.icon);
				icon_tip = (TextView) convertView.findViewById(R.id.icon_tip);
			}

			void init(final V2RiskIndexInfo riskInfo) {
				icon.setImageResource(riskInfo.icon);
				icon_tip.setText(riskInfo.name);
				
				// The click listener is set again on each bind, so a recycled cell always reports
				// the entry it now shows, not the one it showed before.
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// With no listener set, taps are ignored.
						if(null!=appsRowListener){
							appsRowListener.onAppItemClick(riskInfo);
						}
					}
				});
			}
		}
	}

	public static interface V2ItemAppsRowListener {
		public void onAppItemClick(V2RiskIndexInfo riskInfo);
	}

}
