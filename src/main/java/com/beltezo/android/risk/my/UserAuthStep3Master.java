/*
 * Defines the third authentication step's view holder, logic and listener. Neither the holder nor
 * the logic binds any control or reacts to taps; the logic's initUI only hands itself to the
 * holder, and activity results go to the base class alone. The listener has one completion
 * callback, matching step two.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;

import org.bu.android.app.BuMaster;

public interface UserAuthStep3Master extends RiskFrgMaster {
	public static class UserAuthStep3ViewHolder extends RiskFrgViewHolder {
		public UserAuthStep3ViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> buLogic) {
		}

		@Override
		public void onClick(View v) {
		}
	}

	@SuppressLint("UseSparseArrays")
	public static class UserAuthStep3Logic extends RiskFrgLogic<UserAuthStep3ViewHolder> {

		public UserAuthStep3Logic(RiskFragment t, View view,
				UserAuthStep3Listener authStep3Listener) {
			super(t, new UserAuthStep3ViewHolder(view), view);
			mConvertView = view;
		}

		@Override
		public void onClick(View v) {

		}

		@Override
		@SuppressLint("ValidFragment")
		public void initUI(Bundle savedInstanceState, Object... args) {
			mViewHolder.initUI(this);
		}

		@Override
		protected void onResume() {
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Supplied by the host through UserAuthStep3.setAuthStep3Listener before the view is created.
	 */
	public interface UserAuthStep3Listener {
		void onUserPinBtnClick();
	}
}
