/*
 * Inflates the step layout and hands it, together with the stored listener, to
 * ProDynamicStepFrgLogic, which builds the UI. onResume forwards to the logic so the step card is
 * re-rendered each time the fragment resumes.
 */
package com.beltezo.android.risk.pros;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

public class ProDynamicStepFrg extends RiskFragment implements ProDynamicStepFrgMaster {

	private ProDynamicStepFrgListener dynamicStepFrgListener;
	
	private ProDynamicStepFrgLogic stepFrgLogic;
	
	/**
	 * Call this before onCreateView. The logic reads the listener in its constructor, and it is
	 * dereferenced there.
	 */
	public void setStepFrgListener(ProDynamicStepFrgListener l) {
		dynamicStepFrgListener = l;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pros_dynamic_step, container, false);
		initBuBar(savedInstanceState, view);

		stepFrgLogic = new ProDynamicStepFrgLogic(this, view, dynamicStepFrgListener);
		stepFrgLogic.initUI(savedInstanceState);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		stepFrgLogic.onResume();
	}
}
