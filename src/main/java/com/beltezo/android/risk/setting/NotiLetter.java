/*
 * System notice screen: takes the AVOSPushInfo that NotiLetterGo puts into the intent extras and
 * hands it to NotiLetterLogic, which binds the views.
 */
package com.beltezo.android.risk.setting;

import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.model.AVOSPushInfo;

import org.bu.android.widget.BuActionBar;

public class NotiLetter extends RiskActivity implements NotiLetterMaster{


    private NotiLetterLogic notiLetterLogic;

    /**
     * Default instance kept when the activity is started without extras.
     */
    private AVOSPushInfo avosPushInfo = new AVOSPushInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initBuBar( R.layout.sys_noti_letter );

        // Both the intent and its extras are checked because the activity can be launched without
        // a Bundle.
        if( ( (getIntent()!=null) && (getIntent().getExtras()!=null) )  ){
            avosPushInfo = (AVOSPushInfo)getIntent().getExtras().getSerializable( "avosPushInfo" );
        }

        notiLetterLogic = new NotiLetterLogic(this, avosPushInfo);
        notiLetterLogic.initUI(savedInstanceState);

    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle( "系统通知" );
    }



}
