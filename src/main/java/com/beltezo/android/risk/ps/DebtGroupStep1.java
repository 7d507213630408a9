/*
 * Entry screen for a loan request. It reads an optional infoType extra and builds
 * DebtGroupStep1Logic with it. It then lays out the form and passes resume and pause on to the
 * logic.
 */
package com.beltezo.android.risk.ps;

import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.widget.BuActionBar;

public class DebtGroupStep1 extends RiskActivity implements DebtGroupStep1Master {
	private PsInfoType infoType = new PsInfoType ();
	private DebtGroupStep1Logic debtGroupStep1Logic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		softInputAdjustResize();
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.ps_debt_step1);
		// The key is checked before reading, so a missing infoType keeps the default new
		// PsInfoType instead of becoming null.
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			if(getIntent().getExtras().containsKey("infoType")){
				infoType = (PsInfoType) getIntent().getExtras().getSerializable("infoType");
			}
			
		}
		debtGroupStep1Logic = new DebtGroupStep1Logic(this,infoType);
		 
		debtGroupStep1Logic.initUI(savedInstanceState);
	}
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("借贷");
	}
	@Override
	public void onResume() {
		super.onResume();
		debtGroupStep1Logic.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		debtGroupStep1Logic.onPause();
	}
}
