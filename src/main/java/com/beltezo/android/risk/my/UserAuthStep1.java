/*
 * Fragment for the first step. It inflates its layout and hands the view, itself and its listener
 * to a UserAuthStep1Logic that fills and watches the fields.
 */
package com.beltezo.android.risk.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

public class UserAuthStep1 extends RiskFragment implements UserAuthStep1Master{
	
	private UserAuthStep1Logic userAuthStep1Logic ;
	private UserAuthStep1Listener authStep1Listener;
	
	public void setAuthStep1Listener(
			UserAuthStep1Listener authStep1Listener) {
		this.authStep1Listener = authStep1Listener;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.user_auth_step1, container,false);
		// The listener is read only here, so setAuthStep1Listener must be called before the view
		// is created. A later call does not reach the logic.
		userAuthStep1Logic=new UserAuthStep1Logic(this,view,authStep1Listener);
		userAuthStep1Logic.initUI(savedInstanceState);
		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		userAuthStep1Logic.onResume();

	}
	
}
