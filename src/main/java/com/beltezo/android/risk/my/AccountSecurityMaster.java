/*
 * Groups the logic, view holder and navigator for the account-security screen. The logic's initUI
 * has the holder look up the two label rows and register the logic as their click listener. The
 * logic's onClick then matches view ids and opens either the change-password or forgot-password
 * flow.
 */
package com.beltezo.android.risk.my;

import android.os.Bundle;
import android.view.View;

import com.beltezo.android.risk.ChngPwdMaster;
import com.beltezo.android.risk.ForgotPwdMaster;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuLabelValueArrow;

public interface AccountSecurityMaster extends RiskMaster {

	public static class AccountSecurityLogic extends RiskLogic<AccountSecurityViewHolder>{

		public AccountSecurityLogic(RiskActivity t) {
			super(t, new AccountSecurityViewHolder(t));
		}

		/**
		 * Matches by view id, so a click from any other view does nothing beyond the superclass
		 * handling.
		 */
		@Override
		public void onClick(View v) {
			super.onClick(v);
			if(v.getId() == mViewHolder.change_pwd.getId()){
				new ChngPwdMaster.ChngPwdGo(mActivity).go();
			} else if(v.getId() == mViewHolder.forgot_pwd.getId()){
				new ForgotPwdMaster.ForgotPwdGo(mActivity).go();
			}
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}
		
	}

	static class AccountSecurityViewHolder extends RiskViewHolder {

		private BuLabelValueArrow change_pwd,forgot_pwd;

		public AccountSecurityViewHolder(RiskActivity t) {
			super(t);
		}

		/**
		 * Clicks cannot reach the logic before this runs, since the listeners are attached here.
		 */
		@Override
		public void initUI(BuMaster.BuLogic<?,?> logic) {
			change_pwd = (BuLabelValueArrow) mT.findViewById(R.id.change_pwd);
			forgot_pwd = (BuLabelValueArrow) mT.findViewById(R.id.forgot_pwd);
			
			change_pwd.setOnClickListener(logic);
			forgot_pwd.setOnClickListener(logic);
		}

	}

	/**
	 * Navigator whose target is the AccountSecurity activity.
	 */
	static class AccountSecurityGo extends RiskGo {

		public AccountSecurityGo(RiskActivity t) {
			super(t, AccountSecurity.class);
		}

	}

}
