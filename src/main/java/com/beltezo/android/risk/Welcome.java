/*
 * Welcome screen activity: it sets the welcome layout and hands control to MZJWelcomeLogic, whose
 * initUI decides which screen comes next.
 */
package com.beltezo.android.risk;

import android.os.Bundle;

import com.beltezo.android.risk.app.RiskActivity;

/**
 * Welcome. <br>
 */
public class Welcome extends RiskActivity implements WelcomeMaster{

    private MZJWelcomeLogic welcomeLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBuBar(R.layout.welcome);
        welcomeLogic = new MZJWelcomeLogic(this);
        welcomeLogic.initUI(savedInstanceState);

    }


}
