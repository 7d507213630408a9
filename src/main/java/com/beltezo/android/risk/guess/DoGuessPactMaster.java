/*
 * Sends a guess for one guess-image game. guess formats the game's id into the guess path and
 * passes the info's JSON to the inherited postJson. Both constructors forward the optional looper
 * and the listener to MZJPactLogic.
 */
package com.beltezo.android.risk.guess;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.GuessImageInfo;

import org.json.JSONObject;

public interface DoGuessPactMaster extends RiskPactMaster
{
	public static class DoGuessPactLogic extends MZJPactLogic
	{
		public DoGuessPactLogic(Looper looper, MZJPactListener l)
		{
			super(looper, l);
		}
		
		public DoGuessPactLogic(MZJPactListener l)
		{
			super(l);
		}
		
		public void guess(final GuessImageInfo proInfo)
		{
			String url = "http://risk.app.example/v1" + String.format("/games/guessimage/%s/guess",
			        proInfo.getId());
			JSONObject json = proInfo.getJson();
			postJson(url, json);
		}
	}
}
