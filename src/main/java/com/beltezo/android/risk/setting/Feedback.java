/*
 * Feedback screen: sets the shared faceback layout, titles the bar, and lets FeedbackLogic bind
 * the views and handle submission.
 */
package com.beltezo.android.risk.setting;

import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.widget.BuActionBar;

public class Feedback extends RiskActivity implements FeedbackMaster{



    private FeedbackLogic feedbackLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be in place before initUI looks up views.
        initBuBar(R.layout.faceback);
        feedbackLogic = new FeedbackLogic(this);
        feedbackLogic.initUI(savedInstanceState);
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle("反馈");
    }
}
