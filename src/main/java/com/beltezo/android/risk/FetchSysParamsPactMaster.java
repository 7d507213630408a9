/*
 * Loads system parameters: FetchSysParamsPactLogic turns a RiskInfo into JSON and passes it to the
 * inherited getJson with a fixed parameters endpoint.
 */
package com.beltezo.android.risk;

import android.os.Looper;

import com.beltezo.android.risk.model.RiskInfo;

import org.json.JSONObject;

public interface FetchSysParamsPactMaster  extends RiskPactMaster{

	
static class FetchSysParamsPactLogic extends MZJPactLogic{
		
		public FetchSysParamsPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		
		public FetchSysParamsPactLogic( MZJPactListener l) {
			super(l);
		}
		
		/**
		 * The results arrive through the MZJPactListener given to the constructor, not through a
		 * return value.
		 */
		public void fetch(RiskInfo info){
			String url = "http://api.example/v1/parameters";
			JSONObject content = info.getJson();
			this.getJson(url, content);
		}
}

}
