/*
 * Activity for a provider screen. It reads a PsInfoType from the "infoType" extra, keeps a fresh
 * default when the extra is absent, titles the bar with the type's name and hands its lifecycle
 * and result calls to ThdPsLogic.
 */
package com.beltezo.android.risk.ps;

import android.content.Intent;
import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.widget.BuActionBar;

/**
 *  法律援助
 *
 */
public class ThdPs extends RiskActivity implements ThdPsMaster{
	private ThdPsLogic thdPsLogic ;
	private PsInfoType infoType = new PsInfoType() ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		softInputAdjustResize() ;
		super.onCreate(savedInstanceState);
		
		// infoType has to be settled before initBuBar runs, because the bar title reads it.
		if(	getIntent() != null &&
			getIntent().getExtras()!= null &&
			getIntent().getExtras().containsKey("infoType")){
			// A key present with a null value makes infoType null. initBuBar checks for that, and
			// the logic then receives null.
			infoType =(PsInfoType) getIntent().getExtras().getSerializable("infoType");
		}
		
		initBuBar(R.layout.v2_law_aid);
		thdPsLogic = new ThdPsLogic(this,infoType) ;
		thdPsLogic.initUI(savedInstanceState) ;
	}
	
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		if(infoType != null){
			actionBar.setTitle(infoType.getName());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		thdPsLogic.onResume() ;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		thdPsLogic.onPause() ;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		thdPsLogic.onActivityResult(requestCode, resultCode, data);
	}
}
