/*
 * Declares an interface extending RiskPactMaster whose nested logic class hands an investment's
 * JSON to the inherited postJson, addressed by the item's id.
 */
package com.beltezo.android.risk.invest;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.InvestInfo;

import org.json.JSONObject;

public interface InvestPactMaster extends RiskPactMaster
{
	public static class InvestPactLogic extends MZJPactLogic
	{
		public InvestPactLogic(Looper looper, MZJPactListener l)
		{
			super(looper, l);
		}
		
		public InvestPactLogic(MZJPactListener l)
		{
			super(l);
		}
		
		public void invest(InvestInfo riskInvestInfo)
		{
			String url = "http://risk.app.example/v1" + String.format("/task/apps/%s/invest", riskInvestInfo.getId());
			JSONObject json = riskInvestInfo.getJson();
			postJson(url, json);
		}
	}
}
