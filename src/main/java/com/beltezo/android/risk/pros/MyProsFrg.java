/*
 * Shows the user's projects in the shared pull-list layout, with MyProsFrgLogic building the list
 * and reloading it on each resume. getInstance simply returns a new fragment.
 */
package com.beltezo.android.risk.pros;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

/**
 * 我的项目
 */
public class MyProsFrg extends RiskFragment implements MyProsFrgMaster {

	private MyProsFrgLogic myProsFrgLogic;

	public static MyProsFrg getInstance() {
		return new MyProsFrg();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_pull_list, container, false);
		myProsFrgLogic = new MyProsFrgLogic(this, view);
		myProsFrgLogic.initUI(savedInstanceState);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Also called by MyProsMainLogic after a project is created, possibly before the view exists.
		if (myProsFrgLogic != null) {
			myProsFrgLogic.onResume();
		}
	}
}
