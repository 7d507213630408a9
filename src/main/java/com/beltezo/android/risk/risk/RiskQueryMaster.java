/*
 * Debt query form logic: initUI binds the name, pin and phone fields and the button. A button tap
 * runs validate, then packs the trimmed values into a DebtQueryInfo and opens the result screen
 * through RiskQueryRstGo. The view holder's fields are null until initUI runs, so onClick depends
 * on it.
 */
package com.beltezo.android.risk.risk;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.model.DebtQueryInfo;

import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.misc.BuStringUtils;

/**
 * 债务查询,风险评估
 */

public interface RiskQueryMaster extends  RiskFrgMaster{

	static class RiskQueryViewHolder extends RiskFrgViewHolder{
		EditText query_name,query_pin,query_phone;
		Button query_btn;

		public RiskQueryViewHolder(View t) {
			super(t);
		}
		
	}

	static class RiskQueryLogic extends RiskFrgLogic<RiskQueryViewHolder>{
		
		public RiskQueryLogic(RiskFragment t,View view) {
			super(t,new RiskQueryViewHolder(view),view);
			
		}

		@Override
		public void onClick(View v) {
			// The short-circuit && runs validate only for the query button; any other click does
			// nothing.
			if(v.getId() == mViewHolder.query_btn.getId() && validate()){
				String name = mViewHolder.query_name.getText().toString().trim();
				String pin = mViewHolder.query_pin.getText().toString().trim();
				String phone = mViewHolder.query_phone.getText().toString().trim();
				DebtQueryInfo debtQueryInfo = new DebtQueryInfo();
				debtQueryInfo.name = name;
				debtQueryInfo.pin = pin;
				debtQueryInfo.phone = phone;
				new RiskQueryRstMaster.RiskQueryRstGo(mzjActivity).go(debtQueryInfo);
			}
		}

		/**
		 * 校验
		 * @return
		 */
		private boolean validate() {
			// Checks run in the order name, pin, phone and stop at the first failure, so only one
			// field is flagged per tap. An empty name with a bad phone marks just the name. Each
			// flagged field shows its own hint as the error text.
			boolean isvalidate = true;
			String query_name = mViewHolder.query_name.getText().toString().trim();
			String query_pin = mViewHolder.query_pin.getText().toString().trim();
			String query_phone = mViewHolder.query_phone.getText().toString().trim();
			if(BuStringUtils.isEmpety(query_name)){
				mViewHolder.query_name.setError(mViewHolder.query_name.getHint());
				isvalidate = false;
			}else if(!BuRegExpValidator.IsIDcard(query_pin)){
				mViewHolder.query_pin.setError(mViewHolder.query_pin.getHint());
				isvalidate = false;
			}else if(!BuRegExpValidator.isHandlerPhone(query_phone)){
				mViewHolder.query_phone.setError(mViewHolder.query_phone.getHint());
				isvalidate = false;
			}
			return isvalidate;
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.query_name = (EditText)mConvertView.findViewById(R.id.query_name);
			mViewHolder.query_pin = (EditText)mConvertView.findViewById(R.id.query_pin);
			mViewHolder.query_phone = (EditText)mConvertView.findViewById(R.id.query_phone);
			mViewHolder.query_btn = (Button)mConvertView.findViewById(R.id.query_btn);
			// The logic itself is the click listener, which routes button taps to onClick.
			mViewHolder.query_btn.setOnClickListener(this);
		}

		
		@Override
		protected void onResume() {
			super.onResume();
		}
	}
}
