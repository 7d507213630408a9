/*
 * Hosts the third authentication step as a fragment: it inflates the step-three layout, builds the
 * step's logic with whatever listener was set beforehand, and forwards resume and activity results
 * to that logic once it exists.
 */
package com.beltezo.android.risk.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

public class UserAuthStep3 extends RiskFragment implements UserAuthStep3Master {
	private UserAuthStep3Logic userAuthStep3Logic;

	/**
	 * Must be set before onCreateView, because it reaches the logic only when the view is created;
	 * a later call does not reach a logic that has already been built.
	 */
	private UserAuthStep3Listener authStep3Listener;

	public void setAuthStep3Listener(UserAuthStep3Listener authStep3Listener) {
		this.authStep3Listener = authStep3Listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_auth_step3, container, false);
		userAuthStep3Logic = new UserAuthStep3Logic(this, view, authStep3Listener);
		userAuthStep3Logic.initUI(savedInstanceState);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The logic is created in onCreateView, so it is null if resume comes before a view
		// exists; onActivityResult guards for the same reason.
		if (userAuthStep3Logic != null) {
			userAuthStep3Logic.onResume();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (userAuthStep3Logic != null) {
			userAuthStep3Logic.onActivityResult(requestCode, resultCode, data);
		}
	}
}
