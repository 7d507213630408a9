/*
 * Hosts the draft list screen and hands all of its work to DebtDraftBoxLogic. onCreate sets the
 * layout and builds the logic, then lets it find its views. onResume reloads the drafts through
 * the logic, and activity results are forwarded to it.
 */
package com.beltezo.android.risk.debt;

import android.content.Intent;
import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.widget.BuActionBar;

public class DebtDraftBox extends RiskActivity
		implements DebtDraftBoxMaster{

	private DebtDraftBoxLogic		draftBoxLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.debt_index);
		// The logic must be built here, because Android calls onResume after onCreate and onResume
		// uses draftBoxLogic straight away.
		draftBoxLogic = new DebtDraftBoxLogic(this);
		draftBoxLogic.initUI(savedInstanceState);
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("电子借条");
	}

	@Override
	protected void onResume() {
		super.onResume();
		draftBoxLogic.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		draftBoxLogic.onActivityResult(requestCode, resultCode, data);
	}
}
