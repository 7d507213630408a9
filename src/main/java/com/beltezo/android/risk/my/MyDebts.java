/*
 * Debt list fragment: it inflates debts_list, hands the root view to a DebtsLogic that sets up the
 * UI, and forwards resume to that logic.
 */
package com.beltezo.android.risk.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

/**
 * 
 * 欠款列表
 */
public class MyDebts extends RiskFragment implements MyDebtsMaster {

	private DebtsLogic debtsLogic;

	/*
	 * (non-Javadoc)
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.debts_list, container, false);
		debtsLogic = new DebtsLogic(this, view);
		debtsLogic.initUI(savedInstanceState);
		return view;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// debtsLogic is set only in onCreateView, so this relies on the view having been created
		// before resume.
		debtsLogic.onResume();
	}

}
