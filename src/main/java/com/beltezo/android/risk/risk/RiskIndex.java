/*
 * Activity for the risk assessment screen: it sets up its action bar layout, titles the bar, and
 * passes control to RiskIndexLogic, which fills the pager.
 */
package com.beltezo.android.risk.risk;

import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.widget.BuActionBar;

/**
 * 风险评估
 */

public class RiskIndex extends RiskActivity implements RiskIndexMaster {
	private RiskIndexMaster.RiskIndexLogic mainLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		softInputAdjustResize();//键盘覆盖
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.risk_index);
		mainLogic = new RiskIndexMaster.RiskIndexLogic(this);
		// Runs after initBuBar because initUI finds the pager through the activity.
		mainLogic.initUI(null);
	}

	
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("风险评估");
	}


}
