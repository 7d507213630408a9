/*
 * Hosts the screen for creating or editing a debt note. onCreate reads the edit flag and the
 * DebtInfo from the launching intent's extras, inflates the layout and builds a V4DebtCreateLogic
 * that owns the screen's behaviour. Lifecycle callbacks, activity results, the title bar's rule
 * action and finish are each forwarded to that logic object, so it has to exist before any of them
 * run.
 */
package com.beltezo.android.risk.debt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.model.DebtInfo;

import org.bu.android.widget.BuActionBar;

public class V4DebtCreate extends RiskActivity implements V4DebtCreateMaster {

	/**
	 * Replaced by the intent's "debtInfo" extra whenever extras are present; this default instance
	 * is kept only when the activity starts without extras.
	 */
	private DebtInfo debtInfo = new DebtInfo();
	private boolean isEdit = false;
	
	/* 
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null && getIntent().getExtras() != null) {
			this.debtInfo = (DebtInfo) getIntent().getExtras().getSerializable("debtInfo");
			this.isEdit = getIntent().getExtras().getBoolean("isEdit", false);
		}
		softInputHindden();
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.v4_debt_create);
		// The logic receives the flag and DebtInfo parsed above, so the extras must be read before
		// this line.
		debtCreateLogic = new V4DebtCreateLogic(this, isEdit, debtInfo);
		debtCreateLogic.initUI(savedInstanceState);
	}
	
	
	/********************************* 以下逻辑实现 ***********************************/
	
	private V4DebtCreateLogic debtCreateLogic;
	
	/**
	 * 生命周期
	 */
	@Override
	public void onResume() {
		super.onResume();
		this.debtCreateLogic.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		this.debtCreateLogic.onPause();
	}
	
	/**
	 * 标题栏
	 */
	@Override
	public void initBuBar(BuActionBar buActionBar) {
		super.initBuBar(buActionBar);
		// Only create mode gets the 规则 action, which opens the rule dialog through the logic; edit
		// mode shows just the title.
		if (!this.isEdit) {
			buActionBar.setTitle("创建借条");
			buActionBar.addAction(new RuleAction("规则"));
		} else {
			buActionBar.setTitle("编辑借条");
		}
	}

	class RuleAction extends BuActionBar.AbstractAction {

		RuleAction(String name) {
			super(name);
		}
		
		@Override
		public void performAction(View view) {
			debtCreateLogic.showRules();
		}

	}
	
	
	/**
	 * 返回键或标题栏的返回按钮
	 */
	@Override
	public void finish() {
		// The null check covers finish being called before onCreate has built the logic; leave()
		// may store the unsent note as a draft.
		if (debtCreateLogic != null) {
			debtCreateLogic.leave();
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		debtCreateLogic.onActivityResult(requestCode, resultCode, data);
	}
	
}
