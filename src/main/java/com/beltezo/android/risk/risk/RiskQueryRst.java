/*
 * Shows the result screen of a risk query. onCreate takes the DebtQueryInfo passed under the
 * "debtQueryInfo" extra and gives it to RiskQueryRstLogic, which binds the views and starts the
 * query. onResume is forwarded to that logic.
 */
package com.beltezo.android.risk.risk;

import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.model.DebtQueryInfo;

import org.bu.android.widget.BuActionBar;

public class RiskQueryRst extends RiskActivity implements RiskQueryRstMaster{
	private RiskQueryRstLogic riskQueryRstLogic;
	private DebtQueryInfo debtQueryInfo = new DebtQueryInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.risk_search_rst);
		
		// With no intent extras, the empty DebtQueryInfo from the field initializer is kept and
		// passed on.
		if (getIntent() != null && getIntent().getExtras() != null) {
			debtQueryInfo = (DebtQueryInfo) getIntent().getExtras().getSerializable("debtQueryInfo");
		}
		
		riskQueryRstLogic = new RiskQueryRstLogic(this, debtQueryInfo);
		riskQueryRstLogic.initUI(savedInstanceState);
	}
	@Override
	public void initBuBar(BuActionBar buBar) {
		super.initBuBar(buBar);
		buBar.setTitle("风险查询结果");
	}
	@Override
	public void onResume() {
		super.onResume();
		// riskQueryRstLogic is set in onCreate, which the activity lifecycle runs before onResume.
		riskQueryRstLogic.onResume();
	}
}
