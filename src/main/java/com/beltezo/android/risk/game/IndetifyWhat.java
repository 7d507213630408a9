package com.beltezo.android.risk.game;

import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.widget.BuActionBar;

public class IndetifyWhat extends RiskActivity implements IndetifyWhatMaster
{
    private IndetifyWhatLogic fragmentLogic;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initBuBar(R.layout.v2_game_iwp);
        fragmentLogic = new IndetifyWhatLogic(this);
        fragmentLogic.initUI(savedInstanceState);
    }
    
    @Override
    public void initBuBar(final BuActionBar buActionBar)
    {
        super.initBuBar(buActionBar);
        buActionBar.setTitle("慧眼识人");
    }
}
