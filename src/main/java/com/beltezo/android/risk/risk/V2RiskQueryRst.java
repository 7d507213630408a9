/*
 * Shows the result of a debt risk query. It reads the query from the launching intent and hands it
 * to V2RiskQueryRstLogic, which builds the screen and is notified on each resume.
 */
package com.beltezo.android.risk.risk;

import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.model.DebtQueryInfo;

import org.bu.android.widget.BuActionBar;

public class V2RiskQueryRst extends RiskActivity implements V2RiskQueryRstMaster {
    /**
     * Starts as an empty query, so the logic still gets an object when the intent carries no
     * extras.
     */
    private DebtQueryInfo debtQueryInfo = new DebtQueryInfo();
    private V2RiskQueryRstLogic riskQueryRstLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBuBar(R.layout.v2_risk_search_rst);
        if (getIntent() != null && getIntent().getExtras() != null) {
            debtQueryInfo = (DebtQueryInfo) getIntent().getExtras().getSerializable("debtQueryInfo");
        }
        riskQueryRstLogic = new V2RiskQueryRstLogic(this, debtQueryInfo);
        riskQueryRstLogic.initUI(savedInstanceState);
    }

    @Override
    public void initBuBar(BuActionBar mBuActionBar) {
        super.initBuBar(mBuActionBar);
        mBuActionBar.setTitle("评估结果");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onCreate having assigned the logic, which the platform ensures by running
        // onCreate before onResume.
        riskQueryRstLogic.onResume();
    }
}
