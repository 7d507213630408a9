/*
 * Page for the first form step. It inflates the step-one layout into itself and passes all data
 * reads, validation and activity results to a V4DebtCreateStep1Logic that shares the same
 * DebtInfo.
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
public class V4DebtCreateStep1 extends V4DebtCreateStep implements V4DebtCreateStep1Master{

	private V4DebtCreateStep1Logic createStep1Logic;
	
	public V4DebtCreateStep1(RiskActivity context, boolean isEdit, DebtInfo _dinInfo) {
		super(context, isEdit, _dinInfo);
		// The layout is inflated before the logic is built, because initUI runs right after and
		// finds its widgets by id inside this view.
		LayoutInflater.from(context).inflate(R.layout.v4_debt_create_step1, this);
		createStep1Logic = new V4DebtCreateStep1Logic(this, isEdit, _dinInfo);
		createStep1Logic.initUI(new Bundle());
	}

	@Override
	public DebtInfo getDebtInfo() {
		return createStep1Logic.getDebtInfo();
	}

	@Override
	public boolean validate(boolean toast) {
		// A step without logic counts as not complete.
		if(createStep1Logic == null) {
			return false;
		}
		return createStep1Logic.validate(toast);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The host must forward its results here so the image picker can deliver a chosen photo.
		if(createStep1Logic != null) {
			createStep1Logic.onActivityResult(requestCode, resultCode, data);
		}
	}
}
