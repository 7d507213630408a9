/*
 * Shows the user's "me" index page: the fragment inflates its layout, sets up the action bar with
 * the title 我, then builds the page logic and forwards resume and activity results to it.
 */
package com.beltezo.android.risk.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

import org.bu.android.widget.BuActionBar;

public class V2MyIndexFrg extends RiskFragment implements V2MyIndexFrgMaster{
	private V2MyIndexFrgMaster.V2MyIndexFrgLogic myIndexLogic;


	/**
	 * Builds a new fragment on each call; no instance is kept or reused.
	 */
	public static V2MyIndexFrg getInstence(){
		return new V2MyIndexFrg();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v2_my_index, container, false);
		// The action bar is set up from the inflated view before the page logic is built.
		initBuBar(savedInstanceState, view);
		myIndexLogic = new V2MyIndexFrgMaster.V2MyIndexFrgLogic(this, view);
		myIndexLogic.initUI(savedInstanceState);
		return view;
	}
	@Override
	public void initBuBar(BuActionBar buActionBar) {
		super.initBuBar(buActionBar);
		buActionBar.setTitle("我");
	}
	@Override
	public void onResume() {
		super.onResume();
		// The logic stays null until onCreateView has run, hence this guard and the matching one
		// in onActivityResult.
		if (myIndexLogic != null) {
			myIndexLogic.onResume();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (myIndexLogic != null) {
			myIndexLogic.onActivityResult(requestCode, resultCode, data);
		}
	}
}
