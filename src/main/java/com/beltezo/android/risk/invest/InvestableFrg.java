/*
 * Fragment that inflates the investment list layout and builds an InvestableFrgLogic. That logic
 * receives the view and the listener set from outside. onResume is forwarded to the logic, which
 * exists only once onCreateView has run. getInstanse returns a new instance on every call.
 */
package com.beltezo.android.risk.invest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

public class InvestableFrg extends RiskFragment implements InvestableFrgMaster
{
	private InvestableFrgLogic investableLogic;

	private InvestableFrgListener investableFrgListener;

	public static InvestableFrg getInstanse()
	{
		return new InvestableFrg();
	}
	
	/**
	 * Must be called before onCreateView, because the listener is handed to the logic only when
	 * the logic is created. A later call does not reach an existing logic.
	 */
	public void setInvestableFrgListener(InvestableFrgListener investableFrgListener) {
		this.investableFrgListener = investableFrgListener;
	}

	@Override
	public View onCreateView(
	        LayoutInflater inflater,
	        ViewGroup container,
	        Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.invest_list, container, false);
		initBuBar(savedInstanceState, view);
		investableLogic=new InvestableFrgLogic(this, view, investableFrgListener);
		investableLogic.initUI(savedInstanceState);
		return view;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		investableLogic.onResume();
	}
	
}
