/*
 * Fragment screen that shows an app for award testing. onCreateView inflates the layout, reads the
 * AppInfo passed under the "appInfo" argument, then builds an AwardAppLogic and calls initUI
 * before resetData. The action bar's home button finishes the host activity, and onResume forwards
 * to the logic, which exists only after onCreateView.
 */
package com.beltezo.android.risk.tasks;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.model.AppInfo;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class AwardAppFrg extends RiskFragment implements AwardAppFrgMaster {

	private AwardAppLogic awardAppLogic;

	public static AwardAppFrg getInstence() {
		return new AwardAppFrg();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v2_app_award, container, false);
		initBuBar(savedInstanceState, view);

		AppInfo appInfo = new AppInfo();
		// Without arguments the empty AppInfo is kept; with arguments that lack "appInfo",
		// getSerializable returns null and that null is what resetData receives.
		if (getArguments() != null) {
			appInfo = (AppInfo) getArguments().getSerializable("appInfo");

		}
		awardAppLogic = new AwardAppLogic(this, view);
		// initUI runs before resetData so the views exist when the data is written.
		awardAppLogic.initUI(savedInstanceState);
		awardAppLogic.resetData(appInfo);
		return view;
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("应用测试");
		setActionBarHomeAction(actionBar, new BuActivityHolder.OnOptionListener() {
			@Override
			public void callback(Activity mActivity) {
				getBuActivity().finish();
			}

			@Override
			public int getResId() {
				return R.drawable.v1_back_btn;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// awardAppLogic is set in onCreateView, which the fragment lifecycle runs before onResume.
		awardAppLogic.onResume();
	}
}
