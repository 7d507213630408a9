/*
 * Lists either the project members or the interested people. It reads flags and a count from the
 * fragment arguments, builds ProMemberFrgLogic with them, and titles the action bar by isMember
 * with the count in full-width brackets.
 */
package com.beltezo.android.risk.pros;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

import org.bu.android.widget.BuActionBar;

public class ProMemberFrg extends RiskFragment implements ProMemberFrgMaster {

	private ProMemberFrgLogic memberFrgLogic;

	private String title = "";
	private boolean isMember = false;
	private boolean isManager = false;
	private String memberCount = "";

	/**
	 * Every caller gets a new fragment, which reads what it shows from its arguments.
	 */
	public static ProMemberFrg getInstance() {
		return new ProMemberFrg();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The arguments are read only when the isMember key exists. Otherwise both flags stay
		// false and the count stays empty.
		if (getArguments() != null && getArguments().containsKey("isMember")) {
			isMember = getArguments().getBoolean("isMember", false);
			isManager = getArguments().getBoolean("isManager", false);
			memberCount = getArguments().getString("memberCount");
			// Both ASCII and full-width brackets are stripped, so "(12)" becomes "12" before the
			// title adds its own brackets. If memberCount is missing, getString gives null and
			// replace throws.
			memberCount = memberCount.replace("(", "").replace("（", "");
			memberCount = memberCount.replace(")", "").replace("）", "");
		}
		View view = inflater.inflate(R.layout.pros_member_list, container, false);
		initBuBar(savedInstanceState, view);

		memberFrgLogic = new ProMemberFrgLogic(this, view, isMember, isManager);
		memberFrgLogic.initUI(savedInstanceState);
		return view;
	}
	
	@Override
	public void initBuBar(BuActionBar buActionBar) {
		super.initBuBar(buActionBar);
		
		String fixTitle = "感兴趣的人";
		if (isMember) {
			fixTitle = "项目成员";
		}
		// This uses isMember and memberCount as set at the top of onCreateView.
		buActionBar.setTitle(fixTitle + "（" + memberCount + "）");
	}

	@Override
	public void onResume() {
		super.onResume();
		memberFrgLogic.onResume();
	}
	
	public void onRefresh() {
		// memberFrgLogic is null until onCreateView has run.
		memberFrgLogic.onRefresh();
	}
}
