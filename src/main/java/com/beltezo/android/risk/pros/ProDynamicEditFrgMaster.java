/*
 * Holds the logic and the view holder behind the edit fragment, and the listener that title
 * touches are reported to. The logic's initUI first has the holder look up both EditText fields,
 * then fills their hints and text from the stored info. Later reads build a new info from the
 * fields' current contents. An error goes to the one field its code selects, and touching the
 * title field makes it focusable and calls the listener.
 */
package com.beltezo.android.risk.pros;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;

import org.bu.android.app.BuMaster;

public interface ProDynamicEditFrgMaster extends RiskFrgMaster {
	@SuppressLint("UseSparseArrays")
	public static class ProDynamicEditFrgLogic extends RiskFrgLogic<ProDynamicEditFrgViewHolder>{
		private ProDynamicEditInfo dynamicEditInfo = new ProDynamicEditInfo();
		private ProDynamicEditFrgListner editFrgListner;
		public ProDynamicEditFrgLogic(RiskFragment t, View view, ProDynamicEditInfo dynamicEditInfo, ProDynamicEditFrgListner frgListner) {
			super(t, new ProDynamicEditFrgViewHolder(view), view);
			this.dynamicEditInfo = dynamicEditInfo;
			this.editFrgListner = frgListner;
		}
	
		
		@Override
		public void onClick(View v) {}

		/**
		 * The listener is called without a null check, so the fragment must be created with a
		 * non-null listener before the title is touched.
		 */
		final void onTitleFocus(boolean hasFocus){
			this.editFrgListner.onTitleFocus(hasFocus);
		}
		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// The holder's fields must be looked up before the info is applied; in the other order
			// its null checks would skip both fields and the info would never show.
			mViewHolder.initUI(this);
			this.mViewHolder.setDynamicEditInfo(this.dynamicEditInfo);
		}
		@Override
		protected void onResume() {
			
		}
		
		
		public ProDynamicEditInfo getDynamicEditInfo(){
			
			// Returns a new object built from the fields, so changes to it do not reach the form
			// until setDynamicEditInfo is called.
			return mViewHolder.getDynamicEditInfo();
		}
		
		protected void setError(int error,String cnt){
			mViewHolder.setError(error, cnt);
		}
		
		public void setDynamicEditInfo(ProDynamicEditInfo dynamicEditInfo){
			this.mViewHolder.setDynamicEditInfo(dynamicEditInfo);
		}
		
	}
	public static class ProDynamicEditFrgViewHolder extends RiskFrgViewHolder{
	
		private ProDynamicEditInfo dynamicEditInfo = new ProDynamicEditInfo();
		/**
		 * Set in initUI and used by the touch listener to reach the fragment's listener.
		 */
		ProDynamicEditFrgLogic frgLogic;
		EditText pro_title;
		private EditText pro_desc;
		public ProDynamicEditFrgViewHolder(View t) {
			super(t);
		}

		@Override
		public void onClick(View v) {
			
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			frgLogic = (ProDynamicEditFrgLogic) logic;
			pro_title = (EditText) mT.findViewById(R.id.pro_title);
			pro_desc = (EditText) mT.findViewById(R.id.pro_desc);
			pro_title.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					pro_title.setFocusable(true);
					pro_title.setFocusableInTouchMode(true);
					// Returning false leaves the touch to the EditText's own handling, so it still
					// places the cursor and takes focus.
					frgLogic.onTitleFocus(true);
					return false;
				}
			});
		}
		
		
		public void setDynamicEditInfo(ProDynamicEditInfo dynamicEditInfo){
			this.dynamicEditInfo = dynamicEditInfo;
			// Before initUI both fields are null, so the info is only stored and nothing is shown.
			if(pro_title != null){
				pro_title.setHint(dynamicEditInfo.getTitleHint());
				pro_title.setText(dynamicEditInfo.getTitle());
			}
			
			if(pro_desc != null){
				pro_desc.setHint(dynamicEditInfo.getDescHint());
				pro_desc.setText(dynamicEditInfo.getDesc());
			}
		}
		
		
		public ProDynamicEditInfo getDynamicEditInfo(){
			// The hints are read back as well as the text, so the result can be passed to
			// setDynamicEditInfo again without losing them; this needs both fields to have a
			// non-null hint.
			ProDynamicEditInfo dynamicEditInfo = new ProDynamicEditInfo();
			
			dynamicEditInfo.setTitle(pro_title.getText().toString());
			dynamicEditInfo.setTitleHint(pro_title.getHint().toString());
			dynamicEditInfo.setDesc(pro_desc.getText().toString());
			dynamicEditInfo.setDescHint(pro_desc.getHint().toString());
			return dynamicEditInfo;
		}
		
		protected void setError(int error,String cnt){
			// Any code other than ERROR_TITLE or ERROR_DESC is ignored.
			if(error == ProDynamicEditFrg.ERROR_TITLE){
				pro_title.setError(cnt);
			}else if(error == ProDynamicEditFrg.ERROR_DESC){
				pro_desc.setError(cnt);
			}
		}
	}
	
	interface ProDynamicEditFrgListner{
		void onTitleFocus(boolean hasFocus) ;
	}
}
