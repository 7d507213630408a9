/*
 * Requests guess-image game data. fetch does not send the given RiskInfo itself but the JSON of
 * the object returned by its getRiskInfo. It passes that JSON, with a fixed endpoint, to the
 * inherited getJson.
 */
package com.beltezo.android.risk.guess;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.RiskInfo;

import org.json.JSONObject;

public interface FetchGuessImagePactMaster extends RiskPactMaster
{
	public static class FetchGuessImagePactLogic extends MZJPactLogic
	{
		public FetchGuessImagePactLogic(Looper looper, MZJPactListener l)
		{
			super(looper, l);
		}
		
		public FetchGuessImagePactLogic(MZJPactListener l)
		{
			super(l);
		}
		public void fetch(RiskInfo riskInfo)
		{
			String url= "http://risk.app.example/v1/games/guessimage";
			JSONObject js=riskInfo.getRiskInfo().getJson();
			getJson(url,js);
		}
	}
}
