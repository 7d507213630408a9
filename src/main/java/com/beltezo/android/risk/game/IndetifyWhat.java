/*
 * Activity that inflates the v2_game_iwp layout through initBuBar and sets a fixed action bar
 * title. It then creates IndetifyWhatLogic, after the layout has been set, and hands the rest of
 * its setup to that logic's initUI.
 */
package com.beltezo.android.risk.game;

import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.widget.BuActionBar;

public class IndetifyWhat extends RiskActivity implements IndetifyWhatMaster
{
    private IndetifyWhatLogic indetifyWhatLogic;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initBuBar(R.layout.v2_game_iwp);
        indetifyWhatLogic = new IndetifyWhatLogic(this);
        indetifyWhatLogic.initUI(savedInstanceState);
    }
    
    @Override
    public void initBuBar(final BuActionBar buActionBar)
    {
        super.initBuBar(buActionBar);
        buActionBar.setTitle("慧眼识人");
    }
}
