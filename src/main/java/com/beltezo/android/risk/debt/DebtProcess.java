/*
 * Screen showing a debt's details. It reads an optional push payload and an edit flag from the
 * launching intent and sets the debt_process layout with its own title. It then hands control to a
 * DebtProcessLogic that drives the UI. The resume, pause and destroy callbacks are each forwarded
 * to that logic after the superclass has run.
 */
package com.beltezo.android.risk.debt;

import android.content.Intent;
import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.model.AVOSPushInfo;

import org.bu.android.widget.BuActionBar;

public class DebtProcess extends RiskActivity implements DebtProcessMaster {

    private DebtProcessLogic debtProcessLogic;

    private AVOSPushInfo avosPushInfo = null;

    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Extras are read before super.onCreate. Without extras, avosPushInfo stays null and
        // isEdit stays false.
        if (getIntent() != null && getIntent().getExtras() != null){
            avosPushInfo = (AVOSPushInfo) getIntent().getExtras().getSerializable("avosPushInfo");
            isEdit = getIntent().getExtras().getBoolean("isEdit",false);
        }
        this.softInputAdjustResize();
        super.onCreate(savedInstanceState);
        this.initBuBar(R.layout.debt_process);

        // The logic is built after initBuBar has set the layout, so initUI runs against the
        // inflated debt_process screen.
        debtProcessLogic = new DebtProcessLogic(this,isEdit,avosPushInfo);
        debtProcessLogic.initUI(savedInstanceState);
    }

    @Override
    public void initBuBar(BuActionBar mBuActionBar) {
        super.initBuBar(mBuActionBar);
        mBuActionBar.setTitle("借条详情");
    }

    @Override
    public void onResume() {
        super.onResume();
        debtProcessLogic.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        debtProcessLogic.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // debtProcessLogic is set in onCreate, so these forwards rely on onCreate having completed
        // first.
        debtProcessLogic.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
