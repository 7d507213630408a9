/*
 * Hosts the my_index pager screen. It blanks the title, hands tab and pager wiring to
 * MyIndexLogic, and clears pending notices through NoticHolder both on resume and on pause.
 */
package com.beltezo.android.risk.my;

import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.push.NoticHolder;

import org.bu.android.widget.BuActionBar;

public class MyIndex extends RiskActivity implements MyIndexMaster {

    private MyIndexLogic mainLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBuBar(R.layout.my_index);
        // Logic needs the layout inflated by initBuBar above, since its initUI looks up the pager
        // and tab views.
        mainLogic = new MyIndexLogic(this);
        mainLogic.initUI(savedInstanceState);
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        NoticHolder.clearAll();
    }


    @Override
    protected void onPause() {
        super.onPause();
        NoticHolder.clearAll();
    }


}
