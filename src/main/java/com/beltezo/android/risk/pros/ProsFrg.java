package com.beltezo.android.risk.pros;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

public class ProsFrg extends RiskFragment implements ProsFrgMaster {

	private ProsFrgLogic investableLogic;

	private ProsChsType frgType = ProsChsType._null;

	/**
	 * This must be called before onCreateView, which hands frgType to the logic. Later changes
	 * have no effect.
	 */
	public ProsFrg intFrgType(ProsChsType frgType) {
		this.frgType = frgType;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pros_123_list, container, false);
		initBuBar(savedInstanceState, view);
		investableLogic = new ProsFrgLogic(ProsFrg.this, view, frgType);
		investableLogic.initUI(savedInstanceState);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The logic is created in onCreateView, so this relies on the view having been created.
		investableLogic.onResume();
	}
}
