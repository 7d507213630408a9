/*
 * Opens the message screen and runs its timeline. V2TimeLine4MsgGo passes the provider under
 * "thsServiceInfo", the key V2TimeLine4Msg reads. V2TimeLine4MsgLogic pairs a timeline keyed by
 * the provider's id with SendMsg2ThsPactLogic. Non-empty typed text is posted and shown at once as
 * the user's own entry. A reply carrying "message" is added as the other side's entry. Lifecycle
 * calls are passed on to the timeline.
 */
package com.beltezo.android.risk.ps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.model.SendThsMsgInfo;
import com.beltezo.android.risk.model.ThsServiceInfo;

import java.util.ArrayList;

import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuStringUtils;

public interface V2TimeLine4MsgMaster extends RiskMaster {
	static class V2TimeLine4MsgGo extends RiskGo {

		public V2TimeLine4MsgGo(RiskActivity t) {
			super(t, V2TimeLine4Msg.class);
		}
		
		public void go(ThsServiceInfo thsServiceInfo) {
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("thsServiceInfo", thsServiceInfo);
			
			go(bundle);
		}		
	}
	
	public static class V2TimeLine4MsgViewHolder extends  RiskViewHolder {


		public V2TimeLine4MsgViewHolder(RiskActivity t) {
			super(t);
		}

	}
	
	public static class V2TimeLine4MsgLogic extends RiskLogic<V2TimeLine4MsgViewHolder> implements
			V2TimeLineComMaster,SendMsg2ThsPactMaster {
		ThsServiceInfo _thsServiceInfo ;
		V2TimeLineComMaster.V2AbstractTimeLineLogic abstractTimeLineLogic;
		SendMsg2ThsPactLogic sendMsg2ThsPactLogic;
		public V2TimeLine4MsgLogic(RiskActivity t,ThsServiceInfo thsServiceInfo) {
			super(t, new V2TimeLine4MsgViewHolder(t));
			_thsServiceInfo = thsServiceInfo;
			
			// sendTextMessage uses sendMsg2ThsPactLogic, which is assigned below. This works
			// because it runs only when the user sends text, after the constructor has finished.
			abstractTimeLineLogic = new V2AbstractTimeLineLogic(t,thsServiceInfo.getId()){
				@Override
				protected void sendTextMessage(String msg) {
					// Empty text sends and shows nothing. The local entry is added without waiting
					// for the reply, so it appears even if the post later fails.
					if(!BuStringUtils.isEmpety(msg)){
						sendMsg2ThsPactLogic.sendMsg(new SendThsMsgInfo(_thsServiceInfo,mActivity.currentUserInfo, msg));
						abstractTimeLineLogic.refresh(new TimeLineInfo(true, msg));
					}
				}
			};
			
			
			sendMsg2ThsPactLogic = new SendMsg2ThsPactLogic(
					mActivity.getMainLooper(), 
					new	RiskPactMaster.MZJPactImplListener(mActivity) {
						@Override
						public void onSucs(int httpStatus, BuJSON result,
								String msgCode, BuJSON original) {
							// Keeps the base listener's handling. Replies without "message" add
							// nothing to the timeline.
							super.onSucs(httpStatus, result, msgCode, original);
							if(result.has("message")){
								abstractTimeLineLogic.refresh(new TimeLineInfo(false, result.getString("message")));
							}
						}
					});
			
		}

		@Override
		public void onClick(View v) {
			
		}
		
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			abstractTimeLineLogic.initUI(savedInstanceState, params);
			// Starts from an empty list and marks the refresh complete with the adapter's count,
			// so no history is loaded here.
			abstractTimeLineLogic.refresh(new ArrayList());
			abstractTimeLineLogic.onRefreshComplete( abstractTimeLineLogic.getAdapterCount());
		}
		@Override
		protected void onPause() {
			super.onPause();
			abstractTimeLineLogic.onPause();
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			abstractTimeLineLogic.onResume();
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			abstractTimeLineLogic.onActivityResult(requestCode, resultCode, data);
		}
		
		@Override
		protected void onDestroy() {
			// The timeline is destroyed before the base logic.
			abstractTimeLineLogic.onDestroy();
			super.onDestroy();
		}
		

	}

}
