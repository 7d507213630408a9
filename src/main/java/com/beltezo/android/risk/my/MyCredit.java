package com.beltezo.android.risk.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

import org.bu.android.widget.BuActionBar;

/**
 * Fragment for the user level details. Its logic object exists only after onCreateView has run.
 */
public class MyCredit extends RiskFragment implements MyCreditMaster {

	private MyCreditLogic myCreditLogic;

	/*
	 * (non-Javadoc)
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_credit, container, false);
		initBuBar(savedInstanceState, view);
		myCreditLogic = new MyCreditLogic(this, view);
		myCreditLogic.initUI(savedInstanceState);
		return view;
	}

	/*
	 * (non-Javadoc)
	 * @see com.beltezo.android.risk.app.RiskFragment#initBuBar(org.bu.android.widget.BuActionBar)
	 */
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("用户等级详情");
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// myCreditLogic is assigned only in onCreateView, so this relies on the view having been
		// created first.
		myCreditLogic.onResume();
	}
}
