/*
 * Debt query fragment. It inflates the v2_risk_search layout, hands the view to V2RiskQueryLogic
 * to set up, and forwards onResume to that logic.
 */
package com.beltezo.android.risk.risk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

/**
 * 欠款查询
 * */
public class V2RiskQuery extends RiskFragment implements V2RiskQueryMaster {
	
	private V2RiskQueryLogic fragmentLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 控制输入模式
		softInputAdjustResize();
		
		View view = inflater.inflate(R.layout.v2_risk_search, container, false);
		fragmentLogic = new V2RiskQueryLogic(this, view);
		fragmentLogic.initUI(savedInstanceState);
    	return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// fragmentLogic is assigned in onCreateView, which the fragment lifecycle runs before
		// onResume.
		fragmentLogic.onResume();
	}
}
