/*
 * Login screen: it enables resize for the soft keyboard, sets the layout and action bar title,
 * then gives the UI to V2LoginMaster's LoginLogic.
 */
package com.beltezo.android.risk;

import android.os.Bundle;

import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.widget.BuActionBar;

/**
 * 登录
 */
public class Login extends RiskActivity implements V2LoginMaster{
	private LoginLogic loginLogic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.softInputAdjustResize();
		super.onCreate(savedInstanceState);
		this.initBuBar(R.layout.v2_login);
		// LoginLogic is created after the layout is set, because initUI binds views from it.
		this.loginLogic = new LoginLogic(this);
		this.loginLogic.initUI(savedInstanceState);
	}
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("登录");
	}

}
