/*
 * Builds the request for the gifts list. fetch takes the given user's JSON and passes it, with a
 * fixed endpoint, to the inherited getJson. Both constructors only forward the optional looper and
 * the listener to MZJPactLogic.
 */
package com.beltezo.android.risk.gifts;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.UserInfo;

import org.json.JSONObject;

public interface FetchGiftsPactMaster extends RiskPactMaster
{
	public static class FetchGiftsPactLogic extends MZJPactLogic
	{
		public FetchGiftsPactLogic(Looper looper, MZJPactListener l)
		{
			super(looper, l);
		}
		
		public FetchGiftsPactLogic(MZJPactListener l)
		{
			super(l);
		}
		
		public void fetch(UserInfo userInfo)
		{
			String url = "http://risk.app.example/v1/gifts";
			JSONObject json = userInfo.getJson();
			getJson(url, json);
		}
	}
}
