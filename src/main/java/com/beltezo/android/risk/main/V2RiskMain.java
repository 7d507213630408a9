/*
 * Hosts the main screen: it sets the v2_risk_main layout, creates V2RiskMainLogic, and forwards
 * activity results and destruction to it. NoticHolder.clearAll runs both when the screen resumes
 * and when it pauses.
 */
package com.beltezo.android.risk.main;

import android.content.Intent;
import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.push.NoticHolder;

import org.bu.android.widget.BuActionBar;

public class V2RiskMain extends RiskActivity implements V2RiskMainMaster {
    
    private V2RiskMainMaster.V2RiskMainLogic mainLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	initBuBar(R.layout.v2_risk_main);
	
	// Created after initBuBar has set the layout; initUI then receives the saved instance state.
	mainLogic = new V2RiskMainLogic(this);
	mainLogic.initUI(savedInstanceState);
    }
    
    @Override
    public void initBuBar(BuActionBar actionBar) {
	super.initBuBar(actionBar);
    }
    
    @Override
    protected void onResume() {
	NoticHolder.clearAll();
	super.onResume();
    }
    
    @Override
    protected void onPause() {
	super.onPause();
	
	NoticHolder.clearAll();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	
	// mainLogic stays null if onCreate never reached its assignment, so both forwarding calls
	// check for it first.
	if(mainLogic != null) {
	    mainLogic.onActivityResult(requestCode, resultCode, data);
	}
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
	
	if(mainLogic != null) {
	    mainLogic.onDestroy();
	}
    }
}
