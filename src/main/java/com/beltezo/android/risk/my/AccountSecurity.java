/*
 * Account-security screen that installs the layout and hands all setup and click handling to
 * AccountSecurityLogic.
 */
package com.beltezo.android.risk.my;

import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.widget.BuActionBar;

public class AccountSecurity extends RiskActivity implements
		AccountSecurityMaster {
	private AccountSecurityLogic accountSecurityLogic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be in place before the logic is built, because the view holder finds
		// its views through this activity.
		initBuBar(R.layout.v2_account_security);
		accountSecurityLogic = new AccountSecurityLogic(this);
		accountSecurityLogic.initUI(savedInstanceState);
	}
	
	@Override
	public void initBuBar(BuActionBar mBuBar) {
		super.initBuBar(mBuBar);
		mBuBar.setTitle("账户安全");
	}
}
