/*
 * Hosts the password-change screen: it inflates the layout, then hands view wiring and all
 * behaviour to ChngPwdLogic.
 */
package com.beltezo.android.risk;

import android.os.Bundle;

import com.beltezo.android.risk.app.RiskActivity;

public class ChngPwd extends RiskActivity implements ChngPwdMaster {
	private ChngPwdLogic chngPwdLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initBuBar(R.layout.chng_pwd);
		chngPwdLogic = new ChngPwdLogic(this);

		chngPwdLogic.initUI(savedInstanceState);

	}

}
