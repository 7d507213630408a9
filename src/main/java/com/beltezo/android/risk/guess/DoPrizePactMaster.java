/*
 * Claims the prize for one guess-image game. prize formats the game's id into the prize path and
 * passes the info's JSON to the inherited postJson. Both constructors forward the optional looper
 * and the listener to MZJPactLogic.
 */
package com.beltezo.android.risk.guess;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.GuessImageInfo;

import org.json.JSONObject;

public interface DoPrizePactMaster extends RiskPactMaster
{
	public static class DoPrizePactLogic extends MZJPactLogic
	{
		public DoPrizePactLogic(Looper looper, MZJPactListener l)
		{
			super(looper, l);
		}
		
		public DoPrizePactLogic(MZJPactListener l)
		{
			super(l);
		}
		
		public void prize(final GuessImageInfo proInfo)
		{
			String url = "http://risk.app.example/v1" + String.format("/games/guessimage/%s/prize",
			        proInfo.getId());
			JSONObject json = proInfo.getJson();
			postJson(url, json);
		}
	}
}
