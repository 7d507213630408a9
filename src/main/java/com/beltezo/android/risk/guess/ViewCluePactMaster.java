/*
 * Asks for a clue on one guess-image game. viewclue formats the game's id into the viewclue path
 * and passes the info's JSON to the inherited postJson. Both constructors forward the optional
 * looper and listener to MZJPactLogic.
 */
package com.beltezo.android.risk.guess;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.GuessImageInfo;

import org.json.JSONObject;

public interface ViewCluePactMaster extends RiskPactMaster
{
	public static class ViewCluePactLogic extends MZJPactLogic
	{
		public ViewCluePactLogic(Looper looper, MZJPactListener l)
		{
			super(looper, l);
		}
		
		public ViewCluePactLogic(MZJPactListener l)
		{
			super(l);
		}
		
		public void viewclue(final GuessImageInfo proInfo)
		{
			String url = "http://risk.app.example/v1" + String.format("/games/guessimage/%s/viewclue",
			        proInfo.getId());
			JSONObject json = proInfo.getJson();
			postJson(url, json);
		}
	}
}
