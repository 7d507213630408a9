/*
 * Third-party service list screen. It inflates the list layout, adds an action-bar option labelled
 * by R.string.mzj_rules, and builds a PsMainLogic that loads and shows the service categories.
 */
package com.beltezo.android.risk.ps;

import android.app.Activity;
import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class PsMain extends RiskActivity implements PsMainMaster {

    private PsMainLogic psLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBuBar(R.layout.ps_list);
        psLogic = new PsMainLogic(this);
        psLogic.initUI(savedInstanceState);
    }

    @Override
    public void initBuBar(BuActionBar buActionBar) {
        super.initBuBar(buActionBar);
        buActionBar.setTitle("第三方服务");
        super.setActionBarOptionAction(buActionBar, new BuActivityHolder.OnOptionListener() {
            @Override
            public int getTxtId() {
                return R.string.mzj_rules;
            }

            @Override
            public int getResId() {
                return -1;
            }

            @Override
            public void callback(Activity activity) {
                // psLogic is read only when the option is tapped, not when the listener is
                // registered, so it does not matter that it is assigned later in onCreate.
                psLogic.showRules();
            }
        });
    }
}
