/*
 * Activity for the "my projects" screen. It sets the layout, builds MyProsMainLogic and hands all
 * work to it. The action bar's add button and any activity results also go to that logic.
 */
package com.beltezo.android.risk.pros;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class MyProsMain extends RiskActivity implements MyProsMainMaster {

	private MyProsMainLogic mainLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before the logic's initUI places the list fragment into
		// content_layout.
		super.initBuBar(R.layout.pros_my_main);
		mainLogic = new MyProsMainLogic(this);
		mainLogic.initUI(savedInstanceState);
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("我的项目");
		super.setActionBarOptionAction(actionBar, new BuActivityHolder.OnOptionListener() {

			@Override
			public int getResId() {
				// Only an icon is supplied for the option button; the text id is -1.
				return R.drawable.v1_act_add;
			}

			@Override
			public int getTxtId() {
				return -1;
			}

			@Override
			public void callback(Activity activity) {
				// mainLogic is read only when the button is tapped, after onCreate has assigned
				// it.
				mainLogic.create();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded so that the logic can reload the list after the project screen
		// returns.
		mainLogic.onActivityResult(requestCode, resultCode, data);
	}

}
