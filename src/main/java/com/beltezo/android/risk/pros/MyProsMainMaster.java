/*
 * Wiring for the "my projects" activity. MyProsMainGo opens it. MyProsMainLogic owns one MyProsFrg
 * instance and opens the project screen in create mode. MyProsMainViewHolder puts that fragment
 * into the content area. When the project screen returns RESULT_OK for its request code, the logic
 * calls the fragment's onResume directly so the list is fetched again.
 */
package com.beltezo.android.risk.pros;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;

import org.bu.android.app.BuMaster;

public interface MyProsMainMaster extends RiskMaster {

	class MyProsMainGo extends RiskGo {
		public MyProsMainGo(RiskActivity activity) {
			super(activity, MyProsMain.class);
		}
	}

	class MyProsMainLogic extends RiskLogic<MyProsMainViewHolder> {

		private MyProsFrg myProsFrg;

		public MyProsMainLogic(RiskActivity activity) {
			super(activity, new MyProsMainViewHolder(activity));
			// The fragment is created here, before initUI, because the view holder's initUI reads
			// this field to place it.
			myProsFrg = MyProsFrg.getInstance();
		}

		@Override
		public void onClick(View v) {

		}

		protected void create() {
			new ProDynamicMaster.ProDynamicGo(mActivity)
					.go(ProDynamicMaster.ProDynamicType.Creater);
		}

		private void onPageRefresh(int index) {
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only a RESULT_OK reply to the project screen's own request code causes a reload; a
			// cancel or another request leaves the list unchanged.
			if (requestCode == ProDynamicMaster.ProDynamicGo.PRO_DYNAMIC_REQ && resultCode == Activity.RESULT_OK) {
				myProsFrg.onResume();
			}
		}

	}

	class MyProsMainViewHolder extends RiskViewHolder {

		private MyProsMainLogic myProsMainLogic;

		public MyProsMainViewHolder(RiskActivity activity) {
			super(activity);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			myProsMainLogic = (MyProsMainLogic) logic;
			FragmentManager mFragmentManager = mT.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = mFragmentManager
					.beginTransaction();
			// replace removes whatever fragment is already in content_layout and adds this one
			// under the tag "My_PROS_FRG".
			fragmentTransaction.replace(R.id.content_layout,
					myProsMainLogic.myProsFrg, "My_PROS_FRG");
			fragmentTransaction.commit();
		}
	}

}
