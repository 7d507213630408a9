/*
 * Fragment for the message list screen: it inflates v2_msg_list, titles the action bar, and passes
 * itself and the root view to V2MessageFrgLogic, which handles the list. onResume only forwards to
 * that logic object once onCreateView has built it.
 */
package com.beltezo.android.risk.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

import org.bu.android.widget.BuActionBar;

public class V2MessageFrg extends RiskFragment implements V2MessageFrgMaster{
	
	private V2MessageFrgLogic messageFrgLogic;
	
	/**
	 * Returns a new fragment with no arguments on every call.
	 */
	public static V2MessageFrg getInstence(){
		return new V2MessageFrg();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.v2_msg_list, container, false);
		this.initBuBar(savedInstanceState, rootView);
		this.messageFrgLogic = new V2MessageFrgLogic(this, rootView);
		this.messageFrgLogic.initUI(savedInstanceState);
		return rootView;
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		actionBar.setTitle("消息");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without this check, an onResume that arrives before any view was created would hit a
		// null logic object.
		if(this.messageFrgLogic != null){
			this.messageFrgLogic.onResume();
		}
	}
	

}
