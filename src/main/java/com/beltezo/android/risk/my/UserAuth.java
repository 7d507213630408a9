/*
 * Activity for the user-auth screen. onCreate inflates user_auth_main through initBuBar, then
 * creates UserAuthLogic and calls its initUI. initBuBar sets the title. Activity results are
 * passed on to the logic after the base handling, and onDestroy calls the logic's onDestroy if the
 * logic exists.
 */
package com.beltezo.android.risk.my;

import android.content.Intent;
import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.widget.BuActionBar;

public class UserAuth extends RiskActivity implements UserAuthMaster{

	private UserAuthLogic mainLogic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initBuBar(R.layout.user_auth_main);
		
		mainLogic = new UserAuthLogic(this);
		mainLogic.initUI(savedInstanceState);
	}
	
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("实名认证");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mainLogic.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mainLogic != null){
			mainLogic.onDestroy();
		}
	}
}
