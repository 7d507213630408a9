/*
 * Shows one debt named by a push notification and lets the user act on it. DebtProcessGo puts the
 * push info into a Bundle and opens DebtProcess. initUI binds the views, shows only the buttons
 * that fit the push type, hides the content and starts the debt fetch. On success initEditData
 * fills the text, state badge and images and then reveals the content. Each button either sends an
 * option command, whose success deletes the stored push record and closes the screen, or deletes
 * that record locally and leaves.
 */
package com.beltezo.android.risk.debt;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.db.AVOSPushInfoHolder;
import com.beltezo.android.risk.misc.RiskAlertDailog;
import com.beltezo.android.risk.misc.RiskToast;
import com.beltezo.android.risk.model.AVOSPushInfo;
import com.beltezo.android.risk.model.DebetOptionInfo;
import com.beltezo.android.risk.model.DebtImageInfo;
import com.beltezo.android.risk.model.DebtImageType;
import com.beltezo.android.risk.model.DebtInfo;
import com.beltezo.android.risk.model.DebtInfoStauts;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.push.AVOSPushType;
import com.beltezo.android.risk.push.NoticHolder;

import org.bu.android.image.ImageLoaderHolder;
import org.bu.android.misc.BuGsonHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.widget.BuLabelEditText;

public interface DebtProcessMaster extends RiskMaster{

	public class DebtProcessGo extends RiskGo{

		public DebtProcessGo(RiskActivity t) {
			super(t,DebtProcess.class);
		}
		
		/**
		 * The push info travels under the key "avosPushInfo", so the opened screen has to read
		 * that same key.
		 */
		public void go(AVOSPushInfo avosPushInfo) {
			Bundle bun = new Bundle();
			bun.putSerializable("avosPushInfo", avosPushInfo);
			super.go(bun);
		}

	}

	public class DebtProcessLogic 
		extends RiskLogic<DebtProcessViewHolder> 
		implements FetchDebtPactMaster,DebtOptionPactMaster{
		
		private boolean isEdit = false;
		private ImageView currentPicView = null;
		
		private AVOSPushInfo avosPushInfo;
		
		private FetchDebtPactLogic fetchDebtPactLogic;
		DebtOptionPactLogic debtOptionPactLogic;
		
		/**
		 * Starts empty and is replaced by the fetched debt, so the re-edit button can pass on a
		 * non-null object.
		 */
		DebtInfo debtInfo = new DebtInfo();
		private ProfileInfo profileInfo = new ProfileInfo();
		
		public DebtProcessLogic(RiskActivity t,boolean isEdit,AVOSPushInfo avosPushInfo) {
			super(t, new DebtProcessViewHolder(t));
			this.isEdit = isEdit;
			this.avosPushInfo = avosPushInfo;
			// The response JSON is parsed into debtInfo and shown before super.onSucs runs.
			fetchDebtPactLogic = new FetchDebtPactLogic(t.getMainLooper(), 
					new MZJPactImplListener(t) {
						
				public void onSucs(int statusCode, BuJSON json,String msg,BuJSON original) {
					debtInfo = BuGsonHolder.getObj(json.toString(), DebtInfo.class);
					initEditData(debtInfo);
					super.onSucs(statusCode, json, msg, original);
				}
			});
			
			// A successful command shows a toast, deletes the stored push record by the "id" in
			// the original JSON, then closes the screen.
			debtOptionPactLogic = new DebtOptionPactLogic(t.getMainLooper(), 
					new MZJPactImplListener(t) {
						public void onSucs(int statusCode, BuJSON json,String msg,BuJSON original) {
							super.onSucs(statusCode, json, msg, original);
							RiskToast.show("操作成功。");
							AVOSPushInfoHolder.getInstance().delete(original.getString("id"), mActivity.cuid);
							mActivity.finish();
						}
			});
		}
		@Override
		public void onClick(View v) {
			
				
			// Built from the push id and the current user on every click, although the drop and
			// re-edit buttons never use it.
			DebetOptionInfo debetOptionInfo = new DebetOptionInfo(avosPushInfo.getId(), mActivity.currentUserInfo); 
			
			if(v.getId() == mViewHolder.debt_sure.getId()){
				mActivity.showLoading();
				
				debtOptionPactLogic.option(debetOptionInfo, DebtOptionCmd.confirm);
				
			}else if(v.getId() == mViewHolder.debt_refuse.getId()){
				
				mActivity.showLoading();
				debtOptionPactLogic.option(debetOptionInfo, DebtOptionCmd.refuse);
				
			}else if(v.getId() == mViewHolder.debt_security.getId()){//设置安全码
				
				// Asks for a security code and sends it with the encode command; the dialog stays
				// open until the input is long enough or the user cancels.
				RiskAlertDailog.builderEdit(mActivity, "设置安全码", "",
						new RiskAlertDailog.RiskAlertEditDailogListener() {
					
							@Override
							public void onInflater(Dialog dialog,BuLabelEditText bu_edit) {
								bu_edit.get().setHint("请输入该债权安全码(6位数字)");
							    bu_edit.inputNumber();
							    bu_edit.setLabel("安全码：");
							    bu_edit.maxLenght(6);
							}
							
							@Override
							public void onComfrim(BuLabelEditText bu_edit,Dialog dialog) {
								// maxLenght(6) caps the input, so only exactly 6 characters get
								// through; "12345" (length 5) shows the error and keeps the dialog
								// open.
								if(bu_edit.getDis().length()<6){
									bu_edit.focus("必须是6位数字!");
								}else{
									dialog.dismiss();
									debetOptionInfo.setCode(bu_edit.getDis());
									mActivity.showLoading();
									debtOptionPactLogic.option(debetOptionInfo, DebtOptionCmd.encode);
								}
							}
							
							@Override
							public void onCancel(BuLabelEditText bu_edit,Dialog dialog) {
								dialog.dismiss();
							}
						
				}).show();
				
			}else if(v.getId() == mViewHolder.debt_resend.getId()){//重新发送
				
				mActivity.showLoading();
				debtOptionPactLogic.option(debetOptionInfo, DebtOptionCmd.resend);
				
			}else if(v.getId() == mViewHolder.debt_drop.getId()){//取消
				// Dropping sends nothing to the server; it only removes the local push record and
				// closes.
				AVOSPushInfoHolder.getInstance().delete(avosPushInfo.getId(), mActivity.cuid);
				mActivity.finish();
			}else if(v.getId() == mViewHolder.debt_reedit.getId()){//重新编辑
				// The record is deleted before the edit screen opens with the fetched debtInfo,
				// then this screen closes.
				AVOSPushInfoHolder.getInstance().delete(avosPushInfo.getId(), mActivity.cuid);
				new V4DebtCreateMaster.V4DebtCreateGo(mActivity).doEdit(debtInfo);
				mActivity.finish();
			}
		}
		
		@Override
		public void initUI(Bundle savedInstanceState,Object... objects) {
			
			mViewHolder.bu_scroll = (ScrollView) mActivity.findViewById(R.id.bu_scroll);
			mViewHolder.bottom_bar = mActivity.findViewById(R.id.bottom_bar);
			
			mViewHolder.debt_info = (TextView) mActivity.findViewById(R.id.debt_info);
			
			mViewHolder.pinImage = (ImageButton) mActivity.findViewById(R.id.debt_pinImage);
			
			mViewHolder.debtImage = (ImageButton) mActivity.findViewById(R.id.debt_debtImage);
			
			mViewHolder.debt_refuse = (Button) mActivity.findViewById(R.id.debt_refuse);
			
			mViewHolder.debt_sure = (Button) mActivity.findViewById(R.id.debt_sure);
			
			mViewHolder.debt_drop = (Button) mActivity.findViewById(R.id.debt_drop);
			mViewHolder.debt_reedit = (Button) mActivity.findViewById(R.id.debt_reedit);
			mViewHolder.debt_resend = (Button) mActivity.findViewById(R.id.debt_resend);
			mViewHolder.debt_security = (Button) mActivity.findViewById(R.id.debt_security);
			
			mViewHolder.debt_state_pass = (ImageView) mActivity.findViewById(R.id.debt_state_pass);
			mViewHolder.debt_state = (ImageView) mActivity.findViewById(R.id.debt_state);
			
			
			mViewHolder.debt_resend.setOnClickListener(this);
			mViewHolder.debt_security.setOnClickListener(this);
			mViewHolder.debt_sure.setOnClickListener(this);
			mViewHolder.debt_refuse.setOnClickListener(this);
			mViewHolder.debt_drop.setOnClickListener(this);
			mViewHolder.debt_reedit.setOnClickListener(this);
			
			
			// Every action button and both state images start hidden, so only the set picked for
			// the push type below appears.
			mViewHolder.debt_resend.setVisibility(View.GONE);
			mViewHolder.debt_security.setVisibility(View.GONE);
			mViewHolder.debt_sure.setVisibility(View.GONE);
			mViewHolder.debt_refuse.setVisibility(View.GONE);
			mViewHolder.debt_drop.setVisibility(View.GONE);
			mViewHolder.debt_reedit.setVisibility(View.GONE);
			mViewHolder.debt_state_pass.setVisibility(View.GONE);
			mViewHolder.debt_state.setVisibility(View.GONE);

			
			AVOSPushType avosPushType = AVOSPushType.valueBy(avosPushInfo.getType());
			

			// A confirm request shows accept and refuse, a confirmed debt shows the security code
			// button, and a refused debt shows drop and re-edit; a canceled debt or any other type
			// shows no action.
			if(avosPushType.isdebt_confirm()){
				mViewHolder.debt_sure.setVisibility(View.VISIBLE);
				mViewHolder.debt_refuse.setVisibility(View.VISIBLE);
			}else if(avosPushType.isdebt_confirmed()){
				mViewHolder.debt_security.setVisibility(View.VISIBLE);
			}else if(avosPushType.isdebt_refused()){
				mViewHolder.debt_drop.setVisibility(View.VISIBLE);
				mViewHolder.debt_reedit.setVisibility(View.VISIBLE);
			}else if(avosPushType.isdebt_canceled()){
				
			}
			
			// The content stays hidden until the fetch succeeds, so no button can be used before
			// debtInfo is filled.
			toggerUI(false);
			nextFetch();
			
			NoticHolder.clearAll();
		}
		
		/**
		 * The access token is set on the push info first because fetch sends that object's JSON as
		 * the request parameters.
		 */
		private void nextFetch(){
			mActivity.showLoading();
			avosPushInfo.setAccessToken(mActivity.currentUserInfo.getAccessToken());
			fetchDebtPactLogic.fetch(avosPushInfo);
		}
		
		private void toggerUI(boolean show){
			if(show){
				 mViewHolder.bu_scroll.setVisibility(View.VISIBLE);
				 mViewHolder.bottom_bar.setVisibility(View.VISIBLE);
			}else{
				mViewHolder.bu_scroll.setVisibility(View.GONE);
				mViewHolder.bottom_bar.setVisibility(View.GONE);
			}
		}
		
		
		@Override
		protected void onResume() {
			super.onResume();
		}
		
		@Override
		protected void onPause() {
			super.onPause();
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Dismisses the loading indicator in case a request was still pending when the screen
			// closed.
			mActivity.dismissLoading();
		}

		/**
		 * Fills the screen from the fetched debt; debts with status 100 or 101 also have their
		 * push record deleted right away.
		 */
		final void initEditData(final DebtInfo debtInfo){

			if(debtInfo!=null && 
			  (debtInfo.getStatus() == DebtInfoStauts._100.index || 
			   debtInfo.getStatus() == DebtInfoStauts._101.index)){
				AVOSPushInfoHolder.getInstance().delete(avosPushInfo.getId(), mActivity.cuid);
			}
			

			mViewHolder.debt_info.setText(DebtFormat.formatDebt(debtInfo,mActivity.currentUserInfo));
			
			AVOSPushType avosPushType = AVOSPushType.valueBy(avosPushInfo.getType());
			// A canceled push always gets the 101 badge whatever the debt status; statuses 100 and
			// 3 get the pass badge instead.
			if(avosPushType.isdebt_canceled()){
				mViewHolder.debt_state_pass.setVisibility(View.GONE);
				mViewHolder.debt_state.setVisibility(View.VISIBLE);
				mViewHolder.debt_state.setImageResource(R.drawable.v2_doc_img_state_101);
			}else if(debtInfo.getStatus() == DebtInfoStauts._100.index ||
					 debtInfo.getStatus() == DebtInfoStauts._3.index){
				mViewHolder.debt_state_pass.setVisibility(View.VISIBLE);
				mViewHolder.debt_state.setVisibility(View.GONE);
			}else{
				mViewHolder.debt_state_pass.setVisibility(View.GONE);
				mViewHolder.debt_state.setVisibility(View.VISIBLE);
				// These checks are not exclusive and the last match wins: status 1 with a refused
				// push first sets the state_1 image, then the third check replaces it with
				// state_101.
				if(debtInfo.getStatus() == DebtInfoStauts._1.index || isUnconfirmed(avosPushType)){
					mViewHolder.debt_state.setImageResource(R.drawable.v2_doc_img_state_1);
				}
				if(debtInfo.getStatus() == DebtInfoStauts._2.index || isConfirmed(avosPushType)){
					mViewHolder.debt_state.setImageResource(R.drawable.v2_doc_img_state_2);
				}
				
				if(debtInfo.getStatus() == DebtInfoStauts._101.index || isRefused(avosPushType) || isCanceled(avosPushType)){
					mViewHolder.debt_state.setImageResource(R.drawable.v2_doc_img_state_101);
				}
			}
			   

			// Each image gets its own request and listener; the body is used as a file path, a
			// TYPE_1 image goes to pinImage and any other to debtImage, so a later image of the
			// same kind replaces an earlier one.
			for (final DebtImageInfo info : debtInfo.getImages()) {
				
	            info.setAccessToken(mActivity.currentUserInfo.getAccessToken());

	            new DebtImgGetMaster.DebtImgGetPactLogic(mActivity.getMainLooper(), 
	        		new MZJPactImplListener(mActivity) {
						
						@Override
						public void onSucs(int statusCode, String body, BuJSON original) {
						   if(DebtImageType.TYPE_1.type.equals(original.getString("type"))){
							   ImageLoaderHolder.displayImage(
									ImageLoaderHolder.formatUrl(ImageLoaderHolder.UriType.FILE, body), 
									mViewHolder.pinImage);
						   }else{
							   ImageLoaderHolder.displayImage(
									ImageLoaderHolder.formatUrl(ImageLoaderHolder.UriType.FILE, body), 
									mViewHolder.debtImage);
						   }
						}
	        	 }).fetch(info);
	        }
			
			// The content is revealed once the image requests are started, not when they finish.
			toggerUI(true);
		}

		private boolean isUnconfirmed(AVOSPushType avosPushType){//未确认状态
			return avosPushType.isdebt_confirm() ;
		}
		
		private boolean isConfirmed(AVOSPushType avosPushType){//已确认状态
			return avosPushType.isdebt_confirmed() ;
		}
		
		private boolean isCanceled(AVOSPushType avosPushType){//被取消
			return avosPushType.isdebt_canceled() ;
		}
		
		private boolean isRefused(AVOSPushType avosPushType){//被拒绝
			return avosPushType.isdebt_refused() ;
		}
	}



	/**
	 * Every field stays null until initUI looks it up.
	 */
	public class DebtProcessViewHolder extends RiskViewHolder{
		
		ScrollView bu_scroll;
		View bottom_bar;
		TextView debt_info;
		
		ImageButton pinImage;
		ImageButton debtImage;
		
		Button debt_refuse;
		Button debt_sure;
		
		Button debt_resend;
		Button debt_drop;
		Button debt_reedit;
		Button debt_security;
		
		ImageView debt_state_pass;
		ImageView debt_state;

		public DebtProcessViewHolder(RiskActivity t) {
			super(t);
		}
		
	}
}
