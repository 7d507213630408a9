/*
 * Shows a list of people tied to one project, with a title chosen from the project's status.
 * setProjectInfo must run before onCreateView, because the project and manager flag are handed to
 * ProMutilFrgLogic there. Resume forwards to that logic.
 */
package com.beltezo.android.risk.pros;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.model.ProjectInfo;

import org.bu.android.widget.BuActionBar;

public class ProMutilFrg extends RiskFragment implements ProMutilFrgMaster {

	/**
	 * Every caller gets a new fragment, so none outlives the screen that shows it.
	 */
	public static ProMutilFrg getInstance() {
		return new ProMutilFrg();
	}

	private ProMutilFrgLogic mutilFrgLogic;
	/**
	 * Without setProjectInfo, the empty default project and a false manager flag are handed to the
	 * logic.
	 */
	private ProjectInfo projectInfo = new ProjectInfo();
	private boolean isManager = false;

	public void setProjectInfo(ProjectInfo projectInfo, boolean isManager) {
		this.projectInfo = projectInfo;
		this.isManager = isManager;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 渲染基本页面
		View view = inflater.inflate(R.layout.pros_mutil_list, container, false);
		// 初始化基本的BAR
		this.initBuBar(savedInstanceState, view);
		// 实例化逻辑代码开始干活
		this.mutilFrgLogic = new ProMutilFrgLogic(this, view, projectInfo,
				isManager);
		// 初始化代码
		this.mutilFrgLogic.initUI(savedInstanceState);
		return view;
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		// The default title stays for a null project and for any status other than the build-team
		// status.
		actionBar.setTitle("关注列表");
		if (this.projectInfo != null) {
			if (projectInfo.getStatus() == ProsChsType._find_cst.getStatus()) {
				actionBar.setTitle("关注列表");
			} else if (projectInfo.getStatus() == ProsChsType._build_team
					.getStatus()) {
				actionBar.setTitle("想加入列表");
			}
		}
	}

	@Override
	public void onResume() {
		// onResume dereferences mutilFrgLogic, so it throws if it runs before onCreateView has
		// assigned it.
		super.onResume();
		// mutilFrgLogic exists only after onCreateView has run.
		this.mutilFrgLogic.onResume();
	}
}
