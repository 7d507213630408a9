/*
 * Builds the request that exchanges a gift. exchange formats the swap's id into the exchange path
 * and hands the swap's JSON to the inherited postJson. Both constructors forward the optional
 * looper and listener to MZJPactLogic.
 */
package com.beltezo.android.risk.gifts;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.SwapInfo;

import org.json.JSONObject;

public interface GiftExchangePactMaster extends RiskPactMaster
{
	public static class GiftExchangePactLogic extends MZJPactLogic
	{
		public GiftExchangePactLogic(Looper looper, MZJPactListener l)
		{
			super(looper, l);
		}
		
		public GiftExchangePactLogic(MZJPactListener l)
		{
			super(l);
		}
		
		public void exchange(SwapInfo proInfo)
		{
			String url = "http://risk.app.example/v1" + String.format("/gifts/exchange/%s", proInfo.getId());
			JSONObject json = proInfo.getJson();
			postJson(url, json);
		}
	}
}
