/*
 * Posts a message for a service provider as JSON to a fixed endpoint through the MZJPactLogic
 * base. The listener given at construction receives the reply.
 */
package com.beltezo.android.risk.ps;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.SendThsMsgInfo;

import org.json.JSONObject;

/**
 * 服务商 发送消息
 *
 */
public interface SendMsg2ThsPactMaster extends RiskPactMaster{
	
	public static class SendMsg2ThsPactLogic extends MZJPactLogic{

		public SendMsg2ThsPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}
		
		public SendMsg2ThsPactLogic(MZJPactListener l) {
			super(l);
		}
		/**
		 * @param info 发给服务商的消息
		 */
		public void sendMsg(SendThsMsgInfo info){
			
			String url = "https://api.example/v1/ps/message" ;
			
			// The request body is exactly the JSON built by the message info. Nothing else is
			// added here.
			JSONObject json = info.getJson() ;
			
			postJson(url, json) ;
		}
	}
}
