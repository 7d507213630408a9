/*
 * Shows one service provider at a time, fetched from the server, with call, message and next
 * buttons. PsNextOptLogic first binds the views and buttons in initUI, then shows the provider
 * block and starts the first fetch. Each reply goes through nextUIShow, which either stores the
 * provider and passes it to the listener or swaps the provider block for the error text. Button
 * actions need a stored provider. Subclasses of the listener supply the type to query and render
 * each provider, and they inherit default call and message actions.
 */
package com.beltezo.android.risk.ps;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.misc.RiskToast;
import com.beltezo.android.risk.model.ThsServiceInfo;

import java.lang.ref.WeakReference;

import org.bu.android.misc.BuGsonHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuStartHelper;
import org.bu.android.misc.BuStringUtils;

public interface PsNextOptMaster extends RiskMaster {
	/**
	 * Hooks for the host screen. getInfoType and initThsInfo must be supplied. The query id
	 * defaults to empty, calling starts the intent BuStartHelper builds from the provider's phone,
	 * and messaging opens the timeline screen for that provider.
	 */
	static abstract class PsNextOptListener{
 
		private RiskActivity mActivity ;
		public PsNextOptListener(final RiskActivity mActivity){
			this.mActivity =	new WeakReference<RiskActivity>(mActivity).get();
		}
		public abstract PsInfoType getInfoType();
		public abstract void initThsInfo(ThsServiceInfo next);
		/**
		 * An empty result makes nextFetch keep the query id that the type already carries.
		 * Override this to send a different one.
		 */
		public String getqueryId(){
			return "";
		}
		public void onCall(ThsServiceInfo currenService) {
			mActivity.startActivity(BuStartHelper.startDailerCall(currenService.getPhone()));
		}
		public void onMsg(ThsServiceInfo currenService) {
		new	V2TimeLine4MsgMaster
		.V2TimeLine4MsgGo(mActivity)
		.go(currenService);
	}
	}
	static class PsNextOptViewHolder extends RiskViewHolder{
		public PsNextOptViewHolder(RiskActivity t) {
			super(t);
		}
		public   Button call_btn;
		public   Button msg_btn ;
		public   Button next_btn ;

		public TextView error_msg;
		public View ths_ll;
	}
	public static class PsNextOptLogic extends RiskLogic<PsNextOptViewHolder> 
	     implements  FetchThsPactMaster{
		
		private PsNextOptListener listener;
		 private FetchThsPactMaster.FetchThsPactLogic fetchThsPactLogic ;

		/**
		 * The provider on screen. It stays null until a fetch returns one, and later fetches that
		 * return none leave the old value in place.
		 */
		private  ThsServiceInfo currenService = null;
		 public PsNextOptLogic(RiskActivity t, PsNextOptListener _Listener) {
			super(t, new PsNextOptViewHolder(t)) ;
			listener = _Listener;
			 // Each callback dismisses the loading indicator that nextFetch showed. Fail and error
			 // responses lead to the same error display as a reply without a provider.
			 fetchThsPactLogic =  new FetchThsPactMaster.FetchThsPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactListener() {
				@Override
				public void onSucs(int httpStatus, BuJSON result, String msgCode,BuJSON original) {
					ThsServiceInfo next  = null ;
					// Only an explicit false "success" yields no provider. Any other body,
					// including one without the key, is parsed as a ThsServiceInfo. For example,
					// {"success":false} makes next null and shows the error text.
					if(result.has("success") &&  !result.getBoolean("success")){
					}else{
						next = BuGsonHolder.getObj(result.toString(),ThsServiceInfo.class);
					}
					nextUIShow(next);
					mActivity.dismissLoading();
					
				}
				@Override
				public void onFail(int httpStatus, String msg, String msgCode,
						BuJSON original) {
					mActivity.dismissLoading();
					sendNotMsg(true);
				}
				
				@Override
				public void onError(int httpStatus, BuJSON original) {
					mActivity.dismissLoading();
					sendNotMsg(true);
				}
			});
		}
		@Override
		public void onClick(View v) {
			// Until a first provider arrives, every button, Next included, only shows the error
			// text. A failed first fetch is therefore not retried from these buttons.
			if(currenService == null){
				sendNotMsg(true);
			}else
			{
				if(v.getId() == mViewHolder.call_btn.getId()){//Call
					listener.onCall(currenService);
				}else if(v.getId() == mViewHolder.msg_btn.getId()){//Message
					listener.onMsg(currenService);
				}else if(v.getId() ==mViewHolder.next_btn.getId()){//next
					nextFetch();
				}
			}
		}
		
		/**
		 * Each fetch builds a fresh request from the listener's type (with its query id, when it
		 * gives one) and the activity's current user. showLoading here is paired with
		 * dismissLoading in each callback.
		 */
		private void nextFetch(){
	    	mActivity.showLoading();
			ThsServiceInfo info =	new ThsServiceInfo(listener.getInfoType(),mActivity.currentUserInfo);
			if (!BuStringUtils.isEmpety(listener.getqueryId())) info.getType().setQueryId(listener.getqueryId());
		 fetchThsPactLogic.fetch(info);
		}
		/**
		 * Null means there is no provider to show. In that case currenService is left unchanged.
		 * A provider shown restores the block a failed fetch hid.
		 */
		final void nextUIShow(ThsServiceInfo next){
			if(next == null){
				sendNotMsg(true);
			}else{
				currenService = next;
				listener.initThsInfo(currenService);
				sendNotMsg(false);
			}
		} 
		
		/**
		 * With true, the provider block is hidden and error_msg is shown with the text, or a toast
		 * is shown if either view is missing. With false, the visibility is reversed, and nothing
		 * happens if a view is missing.
		 */
		final void sendNotMsg(boolean error){
			if(error){
				if(mViewHolder.ths_ll != null && mViewHolder.error_msg!= null){
					mViewHolder.ths_ll.setVisibility(View.GONE);
					mViewHolder.error_msg.setVisibility(View.VISIBLE);
					mViewHolder.error_msg.setText("暂时更多服务商..");
				}else{
					RiskToast.show("暂时更多服务商..");
				}
			}else{
				if(mViewHolder.ths_ll != null && mViewHolder.error_msg!= null){
					mViewHolder.ths_ll.setVisibility(View.VISIBLE);
					mViewHolder.error_msg.setVisibility(View.GONE);
				}
			}
		} 
		
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// The views must be found before sendNotMsg and nextFetch run below, since both read
			// them.
			mViewHolder.ths_ll  =         mActivity.findViewById(R.id.ths_ll ) ;
			mViewHolder.error_msg  =   (TextView)mActivity.findViewById(R.id.error_msg) ;
			
			
			 mViewHolder.call_btn  =         (Button)mActivity.findViewById(R.id.call_btn  ) ;
			 mViewHolder.msg_btn   =         (Button)mActivity.findViewById(R.id.msg_btn   ) ;
			 mViewHolder.next_btn  =         (Button)mActivity.findViewById(R.id.next_btn  ) ;
			 mViewHolder.call_btn.setOnClickListener(this);
			 mViewHolder.msg_btn.setOnClickListener(this);
			 mViewHolder.next_btn.setOnClickListener(this);
			 // Starts with the provider block visible, then requests the first provider. The error
			 // text appears only if that request gives none.
			 sendNotMsg(false);
			 nextFetch();
		}
	}
}
