/*
 * Fragment for the main index screen: onCreateView inflates the layout and builds a
 * V2RiskIndexFrgLogic that sets up the UI, and each resume is passed on to that logic.
 */
package com.beltezo.android.risk.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

public class V2RiskIndexFrg extends RiskFragment implements
		V2RiskIndexFrgMaster {

	private V2RiskIndexFrgMaster.V2RiskIndexFrgLogic debtIndexLogic;

	public static V2RiskIndexFrg getInstence() {
		return new V2RiskIndexFrg();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.main_index, container,
				false);
		debtIndexLogic = new V2RiskIndexFrgMaster.V2RiskIndexFrgLogic(this,
				convertView);
		debtIndexLogic.initUI(savedInstanceState);
		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The logic is only created in onCreateView, so the check skips forwarding while no view
		// has been made.
		if (null != debtIndexLogic) {
			debtIndexLogic.onResume();
		}
	}

}
