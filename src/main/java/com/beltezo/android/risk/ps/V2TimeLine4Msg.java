/*
 * Activity for messaging one provider. It reads the provider from the "thsServiceInfo" extra and
 * closes at once if there is none. Otherwise it builds V2TimeLine4MsgLogic and forwards lifecycle
 * and result calls to it. Because an early finish leaves the logic null, each forwarder checks for
 * null first.
 */
package com.beltezo.android.risk.ps;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.model.ThsServiceInfo;

import org.bu.android.widget.BuActionBar;

@SuppressLint("HandlerLeak")
public class V2TimeLine4Msg extends RiskActivity implements V2TimeLine4MsgMaster {
	
	private V2TimeLine4MsgMaster.V2TimeLine4MsgLogic timeLine4MsgLogic;
	
	private ThsServiceInfo thsServiceInfo = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the keyboard hidden on entry and resizes the window when it opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		super.onCreate(savedInstanceState);
		if (getIntent() != null && getIntent().getExtras() != null) {
			thsServiceInfo = (ThsServiceInfo) getIntent().getExtras().getSerializable("thsServiceInfo");
		}
		if(thsServiceInfo == null){
			finish();
			return;
		}

		initBuBar(R.layout.v2_ps_chating);
		timeLine4MsgLogic = new V2TimeLine4MsgLogic(this,thsServiceInfo);
		timeLine4MsgLogic.initUI(savedInstanceState);
	}
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		// The default title is replaced by the provider's name whenever a provider is set.
		actionBar.setTitle("消息");
		if(thsServiceInfo != null){
			actionBar.setTitle(thsServiceInfo.getName());
		}
	}
	
	@Override
	protected void onResume() {
		// timeLine4MsgLogic is null when onCreate finished early, which is why each forwarder
		// checks it.
		if(timeLine4MsgLogic != null)
		timeLine4MsgLogic.onResume();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		if(timeLine4MsgLogic != null) timeLine4MsgLogic.onPause();
		super.onPause();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(timeLine4MsgLogic != null) timeLine4MsgLogic.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// The timeline is torn down before the activity's own onDestroy.
		if(timeLine4MsgLogic != null) timeLine4MsgLogic.onDestroy();
		super.onDestroy();
	}
	
}
