/*
 * Runs a three-step identity check inside one activity by swapping step fragments into a single
 * container. Step 1 collects a name and an ID number. These are merged into the stored profile for
 * the current user and sent as a profile change, and only a successful reply moves on to step 2.
 * Confirming step 2 shows step 3 and marks the user as authed in the application. Step 3's
 * action-bar OK button closes the activity.
 */
package com.beltezo.android.risk.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.boot.RiskApplication;
import com.beltezo.android.risk.db.ProfileInfoHolder;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.profile.ChngProfilePactMaster;

import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuKeyboardUtil;
import org.bu.android.widget.BuActionBar;

public interface UserAuthMaster  extends RiskMaster {
	
	public static class UserAuthGO extends RiskGo{

		public UserAuthGO(RiskActivity t) {
			super(t, UserAuth.class);
		}
		
	}
	
	public static class UserAuthViewHolder extends RiskViewHolder{

		public UserAuthViewHolder(RiskActivity t) {
			super(t);
		}
		
		
	}
	
	public static class UserAuthLogic extends RiskLogic<UserAuthViewHolder> implements ChngProfilePactMaster{
		
		/**
		 * Assigned in initUI and used by nextStep, so no step can be shown before initUI runs.
		 */
		private FragmentManager fragmentManager;
		/**
		 * Each step fragment is created once per logic object. Its listener is set in the
		 * constructor, before any step view exists, because each step hands its listener to its
		 * logic in onCreateView.
		 */
		private UserAuthStep1 userAuthStep1 = new UserAuthStep1();
		UserAuthStep2 userAuthStep2 = new UserAuthStep2();
		UserAuthStep3 userAuthStep3 = new UserAuthStep3();
		private OkAction okAction = new OkAction();

		
		public UserAuthLogic(RiskActivity t) {
			// Field initializers, chngProfilePactLogic among them, run after the superclass
			// constructor and before this body, so the step 1 listener below always finds it
			// assigned.
			super(t, new UserAuthViewHolder(t));
			
			userAuthStep1.setAuthStep1Listener(new UserAuthStep1Master.UserAuthStep1Listener(){

				@Override
				public void onUserPinBtnClick(String pin,String name) {					
					BuKeyboardUtil.hideSoftKeyBoard(mActivity);	
					// Starts from the stored profile for the current user so its other fields are
					// kept, or from a blank one if none is stored, and then overwrites only the
					// PIN and the name.
					ProfileInfo pInfo = ProfileInfoHolder.getInstance().query(mActivity.cuid);
					if(pInfo==null) pInfo = new ProfileInfo();
					pInfo.setPin(pin);
					pInfo.setName(name);
					mActivity.showLoading();
					chngProfilePactLogic.change(pInfo, mActivity.currentUserInfo);
				}
			});
			userAuthStep2.setAuthStep2Listener(new UserAuthStep2Master.UserAuthStep2Listener(){

				@Override
				public void onUserPinBtnClick() {
					nextStep(userAuthStep3);
					RiskApplication.setUserAuthed(true);
				}
			});
		}
		
		
		// After the profile change succeeds, move on to the second step
		ChngProfilePactLogic chngProfilePactLogic = new ChngProfilePactLogic(mActivity.getMainLooper(),new RiskPactMaster.MZJPactImplListener(mActivity){
			@Override
			public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
				// The parent handler runs first, so its own handling of the reply comes before the
				// step switch.
				super.onSucs(httpStatus, result, msgCode, original);
					// Step 2 is reached only on a successful change; a failed request stays on
					// step 1. An answer after the screen is destroyed changes nothing.
					if (!mActivity.isDestroyed()) {
						nextStep(userAuthStep2);
					}
			}			
		});
		
		@Override
		public void onClick(View v) {
			
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// This must be assigned before the next line, because nextStep begins a transaction on
			// it.
			fragmentManager=mActivity.getSupportFragmentManager();
			nextStep(userAuthStep1);
		}
		
		
		final void nextStep(Fragment fragment) {
			// Every step starts with an empty action bar. Only step 3 gets the OK action, so steps
			// 1 and 2 show no actions.
			mActivity.getBuActionBar().removeAllActions();
			if(fragment instanceof UserAuthStep3){
				mActivity.getBuActionBar().addAction(okAction);
			}
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Replace without a back stack entry, so Back leaves the activity rather than going
			// back to an earlier step. A step reached while the screen is in the background
			// (its state already saved) still shows when it returns.
			transaction.replace(R.id.fl_cotent, fragment);
			transaction.commitAllowingStateLoss();
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Results go to steps 1 and 2 whether or not they are on screen, and step 3 receives
			// none.
			userAuthStep1.onActivityResult(requestCode, resultCode, data);
			userAuthStep2.onActivityResult(requestCode, resultCode, data);
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
		}
		
		/**
		 * Action-bar button labelled with a confirm text that ends the whole flow by finishing the
		 * activity.
		 */
		private class OkAction extends  BuActionBar.AbstractAction{

			public OkAction() {
				super("确定");
			}
			@Override
			public void performAction(View view) {
				mActivity.finish();
			}
		}
		
	}
	
}
