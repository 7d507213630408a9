/*
 * A fragment that inflates the invest_list layout, sets up its bar, and hands the view to an
 * InvestedFrgLogic, which it initializes and forwards resumes to.
 */
package com.beltezo.android.risk.invest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

public class InvestedFrg extends RiskFragment implements InvestedFrgMaster {
	private InvestedFrgLogic investedLogic;

	/**
	 * Returns a new instance each time, with no arguments set.
	 */
	public static InvestedFrg getInstanse() {
		return new InvestedFrg();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		View view = inflater.inflate(R.layout.invest_list, container, false);
		initBuBar(savedInstanceState, view);
		investedLogic = new InvestedFrgLogic(this, view);
		investedLogic.initUI(savedInstanceState);
		return view;
	}

	@Override
	public void onResume() {
		// This relies on onCreateView having already created investedLogic, which the fragment
		// lifecycle ensures before a resume.
		super.onResume();
		investedLogic.onResume();
	}

}
