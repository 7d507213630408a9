/*
 * Fragment that inflates the debt list layout and hands it to a DebtListLogic, which owns the
 * expandable list and its adapter. The fragment only forwards lifecycle calls and new data to that
 * logic.
 */
package com.beltezo.android.risk.risk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.model.DebtInfo;

import java.util.List;

public class DebtList extends RiskFragment implements DebtListMaster {
	private DebtListLogic debtListLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.risk_search_rst_debts, container,
				false);
		debtListLogic = new DebtListLogic(this, view);
		debtListLogic.initUI(savedInstanceState);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This assumes onCreateView has already run and set debtListLogic.
		debtListLogic.onResume();
	}

	/**
	 * Calls that arrive before onCreateView has built the logic are dropped, not kept for later.
	 */
	public void refresh(List<DebtInfo> debtsInfos) {
		if(debtListLogic != null){
			this.debtListLogic.refresh(debtsInfos);
		}
	}

	

}
