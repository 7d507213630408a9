/*
 * Fragment that inflates the credits list layout and passes setup and resume handling to
 * ClaimsLogic.
 */
package com.beltezo.android.risk.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

public class Claims extends RiskFragment implements ClaimsMaster {

	private ClaimsLogic claimsLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.credits_list, container, false);
		// The logic is created here, and onResume relies on it, since Android calls onCreateView
		// before onResume.
		claimsLogic = new ClaimsLogic(this, view);
		claimsLogic.initUI(savedInstanceState);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		claimsLogic.onResume();
	}

}
