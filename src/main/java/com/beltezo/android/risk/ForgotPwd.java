/*
 * Forgot-password screen: it sets the layout and action bar title, then gives form binding,
 * validation and submission to ForgotPwdLogic.
 */
package com.beltezo.android.risk;

import android.os.Bundle;

import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.widget.BuActionBar;

/**
 * 忘记密码
 */
public class ForgotPwd extends RiskActivity implements ForgotPwdMaster{
	private ForgotPwdLogic forgotPwdLogic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initBuBar(R.layout.forgot_pwd);
		// The logic is built after the layout is set, because its initUI looks up views by id.
		this.forgotPwdLogic = new ForgotPwdLogic(this);
		this.forgotPwdLogic.initUI(savedInstanceState);
	}
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("忘记密码");
	}

}
