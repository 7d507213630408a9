/*
 * Activity that shows a lending institution's details for one query. onCreate reads queryId and
 * infoType from the launching intent's extras and builds a DebtGroupLogic with them. Resume, pause
 * and activity results are then passed on to that logic.
 */
package com.beltezo.android.risk.ps;

import android.content.Intent;
import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.widget.BuActionBar;

public class DebtGroup extends RiskActivity implements DebtGroupMaster {
	private String queryId = "";
	private PsInfoType infoType = new PsInfoType();
	private DebtGroupLogic debtGroupLogic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		softInputAdjustResize();
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.v2_law_aid);
		// Without extras the defaults stay: an empty queryId and a new PsInfoType. If extras exist
		// but lack a key, Bundle returns null for it, and that null is what gets passed on.
		if (getIntent() != null && getIntent().getExtras() != null) {
			queryId = getIntent().getExtras().getString("queryId");
			infoType = (PsInfoType) getIntent().getExtras().getSerializable("infoType");
		}	
		// The logic is created only after the extras are read, because its constructor stores both
		// values.
		debtGroupLogic = new DebtGroupLogic(this,  queryId ,infoType);

		debtGroupLogic.initUI(savedInstanceState);
	}
	
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("借贷机构");
	}

	 
	@Override
	public void onResume() {
		super.onResume();
		debtGroupLogic.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		debtGroupLogic.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		debtGroupLogic.onActivityResult(requestCode, resultCode, data);
	}

}
