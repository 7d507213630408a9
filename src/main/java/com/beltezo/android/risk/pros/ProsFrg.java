package com.beltezo.android.risk.pros;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

public class ProsFrg extends RiskFragment implements ProsFrgMaster {

	private ProsFrgLogic prosFrgLogic;

	private ProsChsType frgType = ProsChsType._null;

	/**
	 * This must be called before the fragment is added. frgType goes in the arguments, so a
	 * fragment the system re-creates keeps it; onCreateView hands it to the logic.
	 */
	public ProsFrg intFrgType(ProsChsType frgType) {
		Bundle args = new Bundle();
		args.putSerializable("frgType", frgType);
		setArguments(args);
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pros_123_list, container, false);
		initBuBar(savedInstanceState, view);
		frgType = (ProsChsType) getArguments().getSerializable("frgType");
		prosFrgLogic = new ProsFrgLogic(ProsFrg.this, view, frgType);
		prosFrgLogic.initUI(savedInstanceState);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The logic is created in onCreateView, so this relies on the view having been created.
		prosFrgLogic.onResume();
	}
}
