/*
 * Activity for one project screen, used to create, manage or view a project. It reads the mode and
 * the project from the intent extras. Missing extras fall back to create mode and an empty
 * ProjectInfo. Those values decide the action-bar title and whether an edit action appears.
 * Building the screen, the edit action and activity results are all handed to ProDynamicLogic.
 */
package com.beltezo.android.risk.pros;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.model.ProjectInfo;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class ProDynamic extends RiskActivity implements ProDynamicMaster {

	private ProDynamicLogic mainLogic;

	/**
	 * Defaults used when the intent carries no "dynamic" or "projectInfo" extra.
	 */
	private ProDynamicType dynamicType = ProDynamicType.Creater;
	private ProjectInfo projectInfo = new ProjectInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The logic rebuilds every fragment of this screen from the intent and the fetched project,
		// and only it can give them their listeners, so the system restores none of them.
		super.onCreate(null);
		super.softInputAdjustResize();
		// The extras are read before the bar and the logic are built, because
		// initBuBar(BuActionBar) and ProDynamicLogic both depend on dynamicType and projectInfo.
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle.containsKey("dynamic")) {
				dynamicType = ProDynamicType.valueBy(bundle
						.getInt("dynamic"));
			}
			if (bundle.containsKey("projectInfo")) {
				projectInfo = (ProjectInfo) bundle
						.getSerializable("projectInfo");
			}
		}
		super.initBuBar(R.layout.pros_dynamic);
		mainLogic = new ProDynamicLogic(this, dynamicType, projectInfo);
		mainLogic.initUI(savedInstanceState);

	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		// The viewer mode titles the bar with the project's name; the other modes use the mode's
		// own title.
		if (dynamicType.isViewer()) {
			actionBar.setTitle(projectInfo.getName());
		} else {
			actionBar.setTitle(dynamicType.title);
		}
		if (dynamicType.isManager()) {
			// A managed project in the market-test status gets no edit action; any other status
			// shows the edit text button.
			if (projectInfo.getStatus() != ProsChsType._market_test.getStatus()) {
				super.setActionBarOptionAction(actionBar,
						new BuActivityHolder.OnOptionListener() {
							@Override
							public int getResId() {
								return -1;
							}

							@Override
							public int getTxtId() {
								return R.string.prompt_edit;
							}

							@Override
							public void callback(Activity activity) {
								// mainLogic is read only when the button is tapped, after onCreate
								// has assigned it.
								mainLogic.doManagerEdit();
							}
						});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded so that the logic can handle replies from screens it started.
		mainLogic.onActivityResult(requestCode, resultCode, data);
	}

}
