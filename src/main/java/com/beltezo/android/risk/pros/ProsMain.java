/*
 * Shows the project list screen: it sets the `pros_main` layout, then builds `ProsMainLogic` to
 * run the tabbed pager. The action bar gets a title and a text option that opens the rules dialog.
 */
package com.beltezo.android.risk.pros;

import android.app.Activity;
import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class ProsMain extends RiskActivity implements ProsMainMaster {

	private ProsMainLogic mainLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initBuBar(R.layout.pros_main);

		mainLogic = new ProsMainLogic(this);
		mainLogic.initUI(savedInstanceState);

	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);

		actionBar.setTitle("项目列表");

		setActionBarOptionAction(actionBar, new BuActivityHolder.OnOptionListener() {
			@Override
			public int getResId() {
				return -1;
			}

			@Override
			public int getTxtId() {
				return R.string.pros_123_rule;
			}

			@Override
			public void callback(Activity mActivity) {
				// `mainLogic` is assigned in `onCreate`, and this callback only runs later, when
				// the option is tapped.
				mainLogic.showRule();
			}
		});

	}

}
