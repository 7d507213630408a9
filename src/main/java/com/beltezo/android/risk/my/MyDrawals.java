/*
 * Shows the withdrawal screen. It inflates my_drawals, gives the view an action bar titled 提现, and
 * hands the view to MyDrawalsLogic. The fragment's onResume and onDestroy are forwarded to that
 * logic.
 */
package com.beltezo.android.risk.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

import org.bu.android.widget.BuActionBar;

/**
 * 提现
 */
public class MyDrawals extends RiskFragment implements MyDrawalsMaster {

    private MyDrawalsLogic myDrawalsLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_drawals, container, false);
        // The bar is attached before the logic is built, so the logic sees the view with its bar
        // in place.
        initBuBar(savedInstanceState, view);
        myDrawalsLogic = new MyDrawalsLogic(this, view);
        myDrawalsLogic.initUI(savedInstanceState);
        return view;
    }

    @Override
    public void initBuBar(BuActionBar buBar) {
        super.initBuBar(buBar);
        buBar.setTitle("提现");
    }

    @Override
    public void onResume() {
        super.onResume();
        myDrawalsLogic.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fragment can be destroyed without its view ever being created, in which case the logic
        // is still null.
        if (myDrawalsLogic != null) {
            myDrawalsLogic.onDestroy();
        }
    }
}
