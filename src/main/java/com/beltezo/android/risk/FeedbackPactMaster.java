/*
 * Sends user feedback to the server: FeedbackPactLogic serializes a FeedbackInfo to JSON and
 * passes it to the inherited postJson with a fixed feedback endpoint.
 */
package com.beltezo.android.risk;

import android.os.Looper;

import com.beltezo.android.risk.model.FeedbackInfo;

import org.json.JSONObject;

public interface FeedbackPactMaster extends RiskPactMaster{

	
static class FeedbackPactLogic extends MZJPactLogic{
		
		/**
		 * The Looper is passed to the superclass along with the listener; the other constructor
		 * passes only the listener.
		 */
		public FeedbackPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		
		public FeedbackPactLogic( MZJPactListener l) {
			super(l);
		}
		
		public void feedback(FeedbackInfo feedbackInfo){
			String url = "http://api.example/v1/feedback";
			JSONObject content = feedbackInfo.getJson();
			this.postJson(url, content);
		}
}

	
}
