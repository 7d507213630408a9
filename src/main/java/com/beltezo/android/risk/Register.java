/*
 * Hosts the registration screen: onCreate sets the keyboard mode, calls initBuBar with the regist
 * layout, and hands the views to a RegisterLogic. Back navigation from the hardware key and from
 * the action-bar home button both go to RegisterLogic.onBackPressed.
 */
package com.beltezo.android.risk;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class Register extends RiskActivity implements RegisterMaster {

    private RegisterLogic registerLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden on entry and resizes the window when it appears; this is
        // set before super.onCreate and the layout setup.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        initBuBar(R.layout.regist);
        registerLogic = new RegisterLogic(this);
        registerLogic.initUI(savedInstanceState);
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        setActionBarHomeAction(actionBar, new BuActivityHolder.OnOptionListener() {
            @Override
            public void callback(Activity mActivity) {
                // Sends the home button through the same back handling as the hardware key.
                Register.this.onBackPressed();
            }

            @Override
            public int getResId() {
                return R.drawable.v1_back_btn;
            }
        });
        actionBar.setTitle("新用户注册");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called; RegisterLogic opens Login and finishes this
        // activity instead.
        registerLogic.onBackPressed();
    }
}
