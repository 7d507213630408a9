/*
 * Settings screen: it sets the settings layout under a titled action bar, then gives view binding
 * and click handling to a SettingLogic built around this activity.
 */
package com.beltezo.android.risk.setting;

import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.widget.BuActionBar;

public class Settings extends RiskActivity implements SettingsMaster{
    private SettingLogic settingLogic;

    @Override protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	initBuBar(R.layout.setting);
        
        // The logic's initUI must run after initBuBar, because its view holder looks up the
        // layout's views by id.
        settingLogic = new SettingLogic(this);
        settingLogic.initUI(savedInstanceState);
    }
    
    @Override public void initBuBar(BuActionBar actionBar){
    	super.initBuBar(actionBar);
    	actionBar.setTitle("设置");
    }
}
