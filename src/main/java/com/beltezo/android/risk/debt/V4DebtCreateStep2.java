/*
 * Page for the second form step, built the same way as step one. It inflates the step-two layout
 * and passes data reads, validation and activity results to a V4DebtCreateStep2Logic that shares
 * the same DebtInfo.
 */
package com.beltezo.android.risk.debt;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.model.DebtInfo;

@SuppressLint("ViewConstructor")
public class V4DebtCreateStep2 extends V4DebtCreateStep implements V4DebtCreateStep2Master{

	private V4DebtCreateStep2Logic createStep2Logic;
	
	public V4DebtCreateStep2(RiskActivity context, boolean isEdit, DebtInfo _dinInfo) {
		super(context, isEdit, _dinInfo);
		// The layout is inflated before the logic is created, so the step's views already exist
		// when initUI runs on the next lines.
		LayoutInflater.from(context).inflate(R.layout.v4_debt_create_step2, this);
		createStep2Logic = new V4DebtCreateStep2Logic(this, isEdit, _dinInfo);
		createStep2Logic.initUI(new Bundle());
	}

	@Override
	public DebtInfo getDebtInfo() {
		return createStep2Logic.getDebtInfo();
	}

	@Override
	public boolean validate(boolean toast) {
		// A missing logic makes the step report invalid instead of throwing.
		if(createStep2Logic == null) {
			return false;
		}
		return createStep2Logic.validate(toast);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed on only when the logic exists. The host has to call this for step two
		// to receive them.
		if(createStep2Logic != null) {
			createStep2Logic.onActivityResult(requestCode, resultCode, data);
		}
	}
}
