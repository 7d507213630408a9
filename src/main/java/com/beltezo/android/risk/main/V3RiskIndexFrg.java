/*
 * Fragment for the home page that inflates its layout and builds its logic object over that view
 * in onCreateView, then passes each onResume on to that logic.
 */
package com.beltezo.android.risk.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

public  class V3RiskIndexFrg extends RiskFragment implements V3RiskIndexFrgMaster {
    private V3RiskIndexFrgMaster.V3RiskIndexFrgLogic debtIndexLogic;

    /**
     * Each call returns a new fragment, so callers must keep the one they get.
     */
    public static V3RiskIndexFrg getInstence() {
        return new V3RiskIndexFrg();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_index_v3, container, false);
        debtIndexLogic = new V3RiskIndexFrgMaster.V3RiskIndexFrgLogic(this, view);
        debtIndexLogic.initUI(savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The logic exists only after onCreateView, and onResume may also be called directly to
        // refresh the page before a view exists; the null check skips that case.
        if (null != debtIndexLogic) {
            debtIndexLogic.onResume();
        }
    }
}
