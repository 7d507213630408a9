/*
 * Screen that shows one legal-aid service provider. It inflates its layout with an action bar and
 * builds a LawAidLogic over itself. It then forwards resume, pause and activity results to that
 * logic after the base class has handled each one.
 */
package com.beltezo.android.risk.ps;

import android.content.Intent;
import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.widget.BuActionBar;

public class LawAid extends RiskActivity implements LawAidMaster {

    private LawAidLogic lawAidLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        softInputAdjustResize();
        super.onCreate(savedInstanceState);
        initBuBar(R.layout.v2_law_aid);
        // The logic must exist before onResume, onPause and onActivityResult run, because those
        // methods forward to it without a null check.
        lawAidLogic = new LawAidLogic(this);
        lawAidLogic.initUI(savedInstanceState);
    }

    @Override
    public void initBuBar(BuActionBar buActionBar) {
        super.initBuBar(buActionBar);
        buActionBar.setTitle("法律援助");
    }

    @Override
    public void onResume() {
        super.onResume();
        lawAidLogic.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        lawAidLogic.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lawAidLogic.onActivityResult(requestCode, resultCode, data);
    }
}
