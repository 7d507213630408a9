/*
 * Row view with two tappable areas that reports which one was tapped, as an ItemCenterItem, to an
 * optional listener.
 */
package com.beltezo.android.risk.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.beltezo.android.risk.R;

public class V2ItemCenterRow extends LinearLayout implements View.OnClickListener {

	private ItemCenterRowListener itemCenterRowListener;
	private View xuni_touzi;
	private View apps_task;

	/**
	 * May be called at any time, since onClick reads the field on each tap.
	 */
	public void setItemCenterRowListener(ItemCenterRowListener itemCenterRowListener) {
		this.itemCenterRowListener = itemCenterRowListener;
	}

	public V2ItemCenterRow(Context context) {
		this(context, null);
	}

	public V2ItemCenterRow(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(getContext()).inflate(R.layout.v2_risk_main_index_itm_center, this);
		init();
	}

	private void init() {
		apps_task = findViewById(R.id.apps_task);
		xuni_touzi = findViewById(R.id.xuni_touzi);
		apps_task.setOnClickListener(this);
		xuni_touzi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Matching the clicked id against the two looked-up views routes each tap to its enum
		// value; a click from any other view does nothing.
		if (v.getId() == apps_task.getId()) {
			// Without a listener, taps are dropped.
			if (null != itemCenterRowListener) {
				itemCenterRowListener.onItemClick(ItemCenterItem.apps_task);
			}

		} else if (v.getId() == xuni_touzi.getId()) {
			if (null != itemCenterRowListener) {
				itemCenterRowListener.onItemClick(ItemCenterItem.xuni_touzi);
			}
		}
	}

	public static enum ItemCenterItem {
		apps_task, xuni_touzi
	};

	public static interface ItemCenterRowListener {
		public void onItemClick(ItemCenterItem item);
	}
}
