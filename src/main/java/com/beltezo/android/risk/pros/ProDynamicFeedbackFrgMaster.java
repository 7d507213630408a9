/*
 * Logic and view holder for a feedback form with four numeric fields and a submit button. A button
 * click validates the fields; if all four pass, their values go into a ProjectInfo4Feedback. The
 * logic shows loading, stamps that object with the project id and access token, and sends it
 * through TestFeedBackPactLogic. On success the listener receives the project, and touching the
 * income field reports title focus to the listener.
 */
package com.beltezo.android.risk.pros;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.model.ProjectInfo;
import com.beltezo.android.risk.model.ProjectInfo4Feedback;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuRegExpValidator;

public interface ProDynamicFeedbackFrgMaster extends RiskFrgMaster {
	@SuppressLint("UseSparseArrays")
	public static class ProDynamicFeedbackFrgLogic extends RiskFrgLogic<ProDynamicFeedbackFrgViewHolder> implements TestFeedBackPactMaster{
		ProjectInfo projectInfo = new ProjectInfo();
		ProDynamicFeedbackFrgListner feedbackFrgListner;
		public ProDynamicFeedbackFrgLogic(RiskFragment t, View view, ProjectInfo _pro, ProDynamicFeedbackFrgListner frgListner) {
			super(t, new ProDynamicFeedbackFrgViewHolder(view), view);
			this.projectInfo = _pro;
			this.feedbackFrgListner = frgListner;
			// On success the base listener's handling runs first; after that the fragment listener
			// gets the project, but only if one was given.
			this.testFeedBackPactLogic = new TestFeedBackPactLogic(t.getMainLooper(), new RiskPactMaster.MZJPactImplListener(this.mzjActivity) {
				@Override
				public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
					super.onSucs(httpStatus, result, msgCode, original);
					if(ProDynamicFeedbackFrgLogic.this.feedbackFrgListner != null){
						ProDynamicFeedbackFrgLogic.this.feedbackFrgListner.onFeedbackSucs(projectInfo);
					}
				}
			});
		}	
		@Override
		public void onClick(View v) {}
		
		/**
		 * Unlike the success callback, this calls the listener without a null check, so a null
		 * listener must never reach a touch on the income field.
		 */
		final void onTitleFocus(boolean hasFocus){
			this.feedbackFrgListner.onTitleFocus(hasFocus);
		}
		
		private void submit(ProjectInfo4Feedback data){
			
			// Loading is shown before the request is sent.
			this.mzjActivity.showLoading();
			// The id and token are set here rather than in the holder, which only fills the four
			// counts.
			data.setId(projectInfo.getId());
			data.setAccessToken(mActivity.accessToken);
			this.testFeedBackPactLogic.feedback(data);
			
		}
		private TestFeedBackPactLogic testFeedBackPactLogic;
		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}
		@Override
		protected void onResume() {
			
		}
	}
	public static class ProDynamicFeedbackFrgViewHolder extends RiskFrgViewHolder{
	
		ProDynamicFeedbackFrgLogic frgLogic;
		private Button option_btn;
		public ProDynamicFeedbackFrgViewHolder(View t) {
			super(t);
		}

		@Override
		public void onClick(View v) {
			// Only the submit button is handled; clicks on any other view that reach here are
			// ignored.
			if(v.getId() == option_btn.getId()){
				// check Data
				ProjectInfo4Feedback feedback = isValidate();
				if(feedback != null){
					// if pass here
					frgLogic.submit(feedback);
				}
			}
		}
		
		
		// stops at the first invalid field
		private ProjectInfo4Feedback isValidate() {
			ProjectInfo4Feedback data = new ProjectInfo4Feedback();
			
			// The fields are checked in the order income, transfer, fee use, retained. A null
			// result tells onClick not to submit.
			if(!validate(all_income) || !validate(all_trans) || !validate(all_feeuse) || !validate(all_retained))data = null;
			if(data != null){
				// Each value is parsed again, and validate has already ensured that none of them
				// is 0.
				data.totalIncome = integer(all_income);
				data.transferUser = integer(all_trans);
				data.paidUser = integer(all_feeuse);
				data.remainUser = integer(all_retained);
			}
			return data;
		}
		
		/**
		 * A field passes only if IsDecimal accepts its text and the value parses to a non-zero int.
		 * For example "0" and "1.5" fail and "12" passes. On failure the field's hint becomes the
		 * error text.
		 */
		private boolean validate(EditText ed){
			boolean pass = false;
			if(!BuRegExpValidator.IsDecimal(text(ed))
				){
				ed.setError(ed.getHint());
			}else if(integer(ed) == 0){
				ed.setError(ed.getHint());
			}else {
				pass =  true;
			}
			return pass;
		}
			
		private String text(EditText ed){
			return ed.getText().toString();
		}
		
		/**
		 * Text that IsDecimal rejects, or that is no int (a fraction, or beyond int range), counts as
		 * 0, which validate also rejects.
		 */
		private int integer(EditText ed){
			String cnt = text(ed);
			int c = 0;
			try {
				c = BuRegExpValidator.IsDecimal(cnt)?Integer.valueOf(cnt):0;
			} catch (NumberFormatException e) {
			}
			return c;
		}
		
		/**
		 * All four fields are looked up in initUI, so validation before initUI would fail on null
		 * fields.
		 */
		private EditText all_feeuse,all_retained,all_trans;
		EditText all_income;
		@Override
		public void initUI(final BuMaster.BuLogic<?, ?> logic) {
			this.frgLogic = (ProDynamicFeedbackFrgLogic) logic;
			option_btn = ((Button)mT.findViewById(R.id.option_btn));
			all_income = ((EditText)mT.findViewById(R.id.all_income));
			all_trans = ((EditText)mT.findViewById(R.id.all_trans));
			all_feeuse = ((EditText)mT.findViewById(R.id.all_feeuse));
			all_retained = ((EditText)mT.findViewById(R.id.all_retained));
			
			all_income.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					all_income.setFocusable(true);
					all_income.setFocusableInTouchMode(true);
					// A touch on the income field uses the same onTitleFocus callback as the title
					// field of the edit form.
					frgLogic.onTitleFocus(true);
					return false;
				}
			});
			// The holder itself is the click listener, and onClick tells the button apart by its
			// id.
			option_btn.setOnClickListener(this);
		}
		
	}
	
	/**
	 * The fragment's listener must implement both methods: the focus callback, which is called
	 * without a null check, and the success callback, which receives the submitted project.
	 */
	interface ProDynamicFeedbackFrgListner{
		void onTitleFocus(boolean hasFocus) ;
		void onFeedbackSucs(ProjectInfo _project);
	}
}
