/*
 * A fragment for the swap screen that inflates its layout, titles the action bar, and hands the
 * view to a MySwapLogic that drives the UI and receives resume events.
 */
package com.beltezo.android.risk.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

import org.bu.android.widget.BuActionBar;

public class MySwap extends RiskFragment implements MySwapMaster {

    private MySwapLogic mySwapLogic;

    public static MySwap getInstanse() {
        return new MySwap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The logic is built and initialised only after the action bar is set up from the inflated
        // view.
        final View view = inflater.inflate(R.layout.my_swap, container, false);
        initBuBar(savedInstanceState, view);
        mySwapLogic = new MySwapLogic(this, view);
        mySwapLogic.initUI(savedInstanceState);
        return view;
    }

    @Override
    public void initBuBar(BuActionBar buBar) {
        super.initBuBar(buBar);
        buBar.setTitle("兑换");
    }

    @Override
    public void onResume() {
        super.onResume();
        // mySwapLogic is assigned in onCreateView, which must run before onResume.
        mySwapLogic.onResume();
    }
}
