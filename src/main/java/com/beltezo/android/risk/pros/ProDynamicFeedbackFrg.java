/*
 * Shows a feedback form and hands the inflated view, the project and the listener to a logic
 * object that validates the input and submits it. The factory method is where the project and
 * listener are supplied. The project's id is sent with each submission, and the same project is
 * passed back to the listener when the server reports success.
 */
package com.beltezo.android.risk.pros;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.model.ProjectInfo;

public class ProDynamicFeedbackFrg extends RiskFragment implements ProDynamicFeedbackFrgMaster{

	private ProDynamicFeedbackFrgLogic feedbackFrgLogic;
	/**
	 * An empty project is used only if the fragment is created without the factory.
	 */
	private ProjectInfo projectInfo = new ProjectInfo();
	private ProDynamicFeedbackFrgListner feedbackFrgListner;
	
	public static ProDynamicFeedbackFrg newProDynamicFeedbackFrg(ProjectInfo projectInfo,ProDynamicFeedbackFrgListner frgListner){
		ProDynamicFeedbackFrg frg = new ProDynamicFeedbackFrg();
		frg.projectInfo = projectInfo;
		frg.feedbackFrgListner = frgListner;
		return frg;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pros_dynamic_feedback, container, false);
		initBuBar(savedInstanceState, view);
		// The logic keeps this project and listener, so a later change to these fields does not
		// reach it.
		this.feedbackFrgLogic = new ProDynamicFeedbackFrgLogic(this, view, this.projectInfo,this.feedbackFrgListner);
		this.feedbackFrgLogic.initUI(savedInstanceState);
		return view;
	}
}
