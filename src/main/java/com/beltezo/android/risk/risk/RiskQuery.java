/*
 * Fragment for the debt query form: it inflates the form layout and hands it to RiskQueryLogic,
 * which binds the fields and the query button. It then forwards onResume to that logic.
 */
package com.beltezo.android.risk.risk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

public class RiskQuery extends RiskFragment implements RiskQueryMaster {
	private RiskQueryMaster.RiskQueryLogic fragmentLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		softInputAdjustResize();//键盘覆盖
		View view = inflater.inflate(R.layout.risk_search, container, false);
		fragmentLogic = new RiskQueryLogic(this, view);
		fragmentLogic.initUI(savedInstanceState);
		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Relies on onCreateView having set fragmentLogic.
		fragmentLogic.onResume();
	}

}
