/*
 * Appeal screen: shows the shared faceback layout under the appeal title and hands view binding
 * and the submit action to AppealLogic.
 */
package com.beltezo.android.risk.setting;

import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.widget.BuActionBar;

public class Appeal extends RiskActivity implements AppealMaster{



    private AppealLogic appealLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBuBar(R.layout.faceback);
        // The layout has to be set by initBuBar before AppealLogic.initUI looks up its views.
        appealLogic = new AppealLogic(this);
        appealLogic.initUI(savedInstanceState);
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle("申诉");
    }
}
