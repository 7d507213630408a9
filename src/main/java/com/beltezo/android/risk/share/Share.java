/*
 * Invite screen: it sets the share layout under a titled action bar, then lets ShareLogic fill the
 * invite text and wire the share and SMS buttons.
 */
package com.beltezo.android.risk.share;

import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.widget.BuActionBar;

public class Share extends RiskActivity implements ShareMaster{
    private ShareLogic shareLogic;

    @Override protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	initBuBar(R.layout.share);
        
        shareLogic = new ShareLogic(this);
        shareLogic.initUI(savedInstanceState);
    }
    
    @Override public void initBuBar(BuActionBar actionBar){
    	super.initBuBar(actionBar);
    	actionBar.setTitle("邀请他人");
    }
}
