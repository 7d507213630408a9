/*
 * Shows one system notice. It reads an AVOSPushInfo from the launching intent's extras under the
 * key "avosPushInfo", keeps a new empty instance when there are no extras, and passes it to
 * SysNotiLogic to fill the layout.
 */
package com.beltezo.android.risk.setting;

import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.model.AVOSPushInfo;

import org.bu.android.widget.BuActionBar;

public class SysNoti extends RiskActivity implements SysNotiMaster{
    private SysNotiLogic sysNotiLogic;
    private com.beltezo.android.risk.model.AVOSPushInfo avosPushInfo = new AVOSPushInfo();

    @Override protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	initBuBar(R.layout.sys_noti);
    	if(getIntent() != null && getIntent().getExtras() != null){
    	    avosPushInfo = (AVOSPushInfo) getIntent().getExtras().getSerializable("avosPushInfo");
    	}
    	// The notice is read before the logic is built, because the logic keeps it and shows its
    	// message in initUI.
    	sysNotiLogic = new SysNotiLogic(this, avosPushInfo);
    	sysNotiLogic.initUI(savedInstanceState);
    }
    
    @Override public void initBuBar(BuActionBar actionBar){
    	super.initBuBar(actionBar);
    	actionBar.setTitle("系统通知");
    }
}
