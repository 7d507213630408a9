/*
 * Fragment for the second step, built like step 1. It inflates its layout and creates a
 * UserAuthStep2Logic with the listener set beforehand, then forwards resume and activity results
 * to that logic.
 */
package com.beltezo.android.risk.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

public class UserAuthStep2 extends RiskFragment implements UserAuthStep2Master{
	
	private UserAuthStep2Logic userAuthStep2Logic;
	private UserAuthStep2Listener authStep2Listener;

	
	public void setAuthStep2Listener(
			UserAuthStep2Listener authStep2Listener) {
		this.authStep2Listener = authStep2Listener;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_auth_step2, container,false);
		userAuthStep2Logic = new UserAuthStep2Logic(this,view,authStep2Listener);
		userAuthStep2Logic.initUI(savedInstanceState);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The logic exists only after onCreateView. UserAuthLogic forwards activity results to
		// this fragment even if it was never shown, so both forwards check for null.
		if(userAuthStep2Logic!=null)userAuthStep2Logic.onResume();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(userAuthStep2Logic!=null)userAuthStep2Logic.onActivityResult(requestCode, resultCode, data);
	}

}
