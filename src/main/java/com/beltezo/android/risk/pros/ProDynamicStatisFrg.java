/*
 * Shows the statistics layout and hands it with the listener to a logic object, then forwards each
 * onResume to that logic. The listener stays null unless it is supplied through
 * newProDynamicStatisFrg.
 */
package com.beltezo.android.risk.pros;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

public class ProDynamicStatisFrg extends RiskFragment implements ProDynamicStatisFrgMaster {

	private ProDynamicStatisFrgLogic statisFrgLogic;
	private ProDynamicStatisFrgListener statisFrgListener = null;

	public static ProDynamicStatisFrg newProDynamicStatisFrg(ProDynamicStatisFrgListener statisFrgListener){
		ProDynamicStatisFrg frg = new ProDynamicStatisFrg();
		frg.statisFrgListener = statisFrgListener;
		return frg;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pros_dynamic_statis, container, false);
		initBuBar(savedInstanceState, view);
		this.statisFrgLogic = new ProDynamicStatisFrgLogic(this, view, this.statisFrgListener);
		this.statisFrgLogic.initUI(savedInstanceState);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// statisFrgLogic is set in onCreateView, which the fragment lifecycle runs before
		// onResume, so it is not null here.
		statisFrgLogic.onResume();
	}
}
