/*
 * Holds the views and logic of the first step: a name field, an ID number field and a submit
 * button. The view holder enables the button only while the trimmed ID number passes the ID card
 * check and the trimmed name is non-empty. The logic prefills the name from the stored profile for
 * the current user. A click on the button passes both field texts to the listener supplied by the
 * fragment.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.db.ProfileInfoHolder;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.model.UserAuthSend;

import org.bu.android.app.BuMaster;
import org.bu.android.impl.BuTextWatcher;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuLabelEditText;

public interface UserAuthStep1Master extends RiskFrgMaster{
	
	public static class UserAuthStep1ViewHolder extends RiskFrgViewHolder {
		BuLabelEditText user_name;
		BuLabelEditText user_pin;
		Button user_pin_btn;
		
		public UserAuthStep1ViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?,?> logic) {
			user_name = (BuLabelEditText) mT.findViewById(R.id.user_name);
			user_pin = (BuLabelEditText) mT.findViewById(R.id.user_pin);
			user_pin_btn = (Button) mT.findViewById(R.id.user_pin_btn);
			// Clicks go to the logic object, whose onClick checks the button id.
			user_pin_btn.setOnClickListener(logic);
			
			// Enable the button only for a valid ID card number and a non-empty name
			BuTextWatcher buTextWatcher = new BuTextWatcher(){
				@Override
				public void onTextChanged(CharSequence s,
						int start, int before, int count) {
					// This is re-evaluated on every text change in either field. For example, a
					// valid ID number with an empty name leaves the button disabled.
					user_pin_btn.setEnabled(BuRegExpValidator
							.IsIDcard(user_pin.getDis().trim())&&!BuStringUtils.isEmpety(
									user_name.getDis().trim())
							);
				}
			};
			user_pin.addTextChangedListener(buTextWatcher);
			user_name.addTextChangedListener(buTextWatcher);
			user_pin.setDis("");
		}

		@Override
		public void onClick(View v) {
			
		}
	}
	
	@SuppressLint("UseSparseArrays")
	public static class UserAuthStep1Logic extends RiskFrgLogic<UserAuthStep1ViewHolder> {
		private UserAuthStep1Listener authStep1Listener;
		private UserAuthSend authSend = new UserAuthSend();


		public UserAuthStep1Logic(RiskFragment t, View convertView,UserAuthStep1Listener authStep1Listener) {
			super(t,new UserAuthStep1ViewHolder(convertView) ,convertView);
			this.authStep1Listener=authStep1Listener;
			this.mConvertView = convertView;
			
		}
		
		@Override
		@SuppressLint("ValidFragment")
		public void initUI(Bundle savedInstanceState , final Object ... params) {
			// Must run first, because it looks up the fields that the next lines write to.
			mViewHolder.initUI(this);
			ProfileInfo pInfo = ProfileInfoHolder.getInstance().query(mActivity.cuid);
			// With no stored profile a blank one is used, so pInfo is never null below.
			if(pInfo==null) pInfo = new ProfileInfo();
			mViewHolder.user_name.setDis(pInfo.getName());
		}
		
		@Override
		protected void onResume() {
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == mViewHolder.user_pin_btn.getId()) {
				// The texts are passed as entered. The trimming in the watcher applies only to the
				// enable check.
				authStep1Listener.onUserPinBtnClick(mViewHolder.user_pin.getDis(),mViewHolder.user_name.getDis());
			}
		}
		
	}
	
	interface UserAuthStep1Listener{
		
		
		/**
		 * Receives the ID number first and the name second, matching the order of the call in
		 * onClick.
		 */
		void onUserPinBtnClick(String idNo,String userName);
	}

		
}
