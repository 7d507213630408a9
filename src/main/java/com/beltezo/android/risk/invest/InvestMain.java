/*
 * Activity for the investment details screen. It inflates invest_main through initBuBar, sets a
 * fixed title and hands all further setup to InvestMainLogic. NoticHolder.clearAll is called both
 * when the screen resumes and when it pauses.
 */
package com.beltezo.android.risk.invest;

import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.push.NoticHolder;

import org.bu.android.widget.BuActionBar;

public class InvestMain extends RiskActivity implements InvestMainMaster
{
	private InvestMainLogic mainLogic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.invest_main);
		mainLogic = new InvestMainLogic(this);
		mainLogic.initUI(savedInstanceState);
	}
	
	@Override
	public void initBuBar(final BuActionBar buActionBar)
	{
		super.initBuBar(buActionBar);
		buActionBar.setTitle("投资明细");
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		NoticHolder.clearAll();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		NoticHolder.clearAll();
		
	}
}
