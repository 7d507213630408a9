/*
 * Renders one stage of a project as a card. The logic reads the project, the current step and a
 * manager flag from the listener once, at construction. Each onResume calls onRefresh, which makes
 * the view holder render that data. The holder picks the title and text by step, and it shows the
 * statistics rows only at step 3, with the spending row only for managers. It shows the action
 * button only when canOption passes, and a tap goes through applyTeam to the listener's onOption.
 */
package com.beltezo.android.risk.pros;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.model.ProjectInfo;
import com.beltezo.android.risk.widget.ProDynamicStatisItemView;

import org.bu.android.app.BuMaster;

public interface ProDynamicStepFrgMaster extends RiskFrgMaster {

	public static interface ProDynamicStepFrgListener {
		ProjectInfo getProjectInfo();

		ProStep getStep();

		boolean isManager();

		boolean onOption();
	}

	@SuppressLint("UseSparseArrays")
	public static class ProDynamicStepFrgLogic extends RiskFrgLogic<ProDynamicStepFrgViewHolder> {
		private ProDynamicStepFrgListener dynamicStepFrgListener;
		private ProjectInfo proItem = new ProjectInfo();
		private ProStep step = ProStep.NULL;
		private boolean isManager = false;
		
		public ProDynamicStepFrgLogic(RiskFragment _instance, View _view, ProDynamicStepFrgListener _listener) {
			super(_instance, new ProDynamicStepFrgViewHolder(_view), _view);
			dynamicStepFrgListener = _listener;
			proItem = _listener.getProjectInfo();
			step = _listener.getStep();
			isManager = _listener.isManager();
		}

		@Override
		protected void onResume() {
			// Every resume re-renders, so initUI must already have run to bind the widgets.
			onRefresh();
		}

		@Override
		public void onClick(View v) {
		}

		@SuppressLint({ "ValidFragment", "UseSparseArrays" })
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}

		public void onRefresh() {
			// setProjectInfo calls back into canOption on this same logic, so button visibility
			// uses this object's proItem, step and isManager.
			mViewHolder.setProjectInfo(proItem, step, isManager);
			// The token is set after rendering.
			proItem.setAccessToken(mActivity.accessToken);
		}
		
		private void applyTeam() {
			// The boolean returned by the listener is not used here.
			dynamicStepFrgListener.onOption();
		}
		
		private boolean canOption() {
			// The result is true only when all four checks pass: a manager, step 1, an interest
			// count at least LIMIT_OF_INTEREST_MEMBER, and a status equal to that of _find_cst.
			// Once a check sets rst false, every later check keeps it false. For example, a
			// manager at step 1 with an interest count one below the limit gets false.
			boolean rst = true;
			
			if (rst && isManager) {
				rst = true;
			} else {
				rst = false;
			}
			
			if (rst && step.isStep1()) {
				rst = true;
			} else {
				rst = false;
			}
			
			if (rst && proItem.getInterestCount() >= ProDynamicMaster.LIMIT_OF_INTEREST_MEMBER) {
				rst = true;
			} else {
				rst = false;
			}
			
			if (rst && proItem.getStatus() == ProsChsType._find_cst.getStatus()) {
				rst = true;
			} else {
				rst = false;
			}
			
			return rst;
		}
	}

	public static class ProDynamicStepFrgViewHolder extends RiskFrgViewHolder {
		private ProDynamicStepFrgLogic dynamicStepFrgLogic;
		
		private ProjectInfo proItem = new ProjectInfo();
		
		private TextView pro_title;
		private TextView pro_desc;
		
		private LinearLayout statis_ll;
		private ProDynamicStatisItemView all_use;
		private ProDynamicStatisItemView complete_use;
		
		private LinearLayout manager_ll;
		private ProDynamicStatisItemView all_outcome;
		private ProDynamicStatisItemView limit_outcome;
		
		private Button option_btn;
		
		public ProDynamicStepFrgViewHolder(View view) {
			super(view);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == option_btn.getId()) {
				dynamicStepFrgLogic.applyTeam();
			}
		}

		@SuppressLint("InflateParams")
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// The logic passed in must be a ProDynamicStepFrgLogic, because onClick and
			// setProjectInfo call its private methods through this field.
			dynamicStepFrgLogic = (ProDynamicStepFrgLogic) logic;

			pro_title = (TextView) mT.findViewById(R.id.pro_title);
			pro_desc = (TextView) mT.findViewById(R.id.pro_desc);
			
			statis_ll = (LinearLayout) mT.findViewById(R.id.statis_ll);
			all_use = (ProDynamicStatisItemView) mT.findViewById(R.id.all_use);
			complete_use = (ProDynamicStatisItemView) mT.findViewById(R.id.complete_use);
			
			manager_ll = (LinearLayout) mT.findViewById(R.id.manager_ll);
			all_outcome = (ProDynamicStatisItemView) mT.findViewById(R.id.all_outcome);
			limit_outcome = (ProDynamicStatisItemView) mT.findViewById(R.id.limit_outcome);
			
			option_btn = (Button) mT.findViewById(R.id.option_btn);
			option_btn.setOnClickListener(this);
		}
		
		public void setProjectInfo(ProjectInfo item, ProStep step, boolean isManager) {
			proItem = item;
			// Both statistics rows are hidden first so that a re-render at another step does not
			// leave them visible. Their values are still filled in every time.
			statis_ll.setVisibility(View.GONE);
			all_use.setDis(proItem.getTotalUserCount() + "");
			complete_use.setDis(proItem.getCompleteUserCount() + "");
			
			manager_ll.setVisibility(View.GONE);
			all_outcome.setDis(proItem.getTotalInvestment() + "");
			limit_outcome.setDis(proItem.getSurplusInvestment() + "");
			
			// Steps 1 and 2 parse HTML held by the project. A null title or content throws
			// NullPointerException at trim. If no step matches, the title and description keep
			// their earlier text.
			if (step.isStep1()) {
				pro_title.setText(Html.fromHtml(proItem.getTitle1().trim()));
				pro_desc.setText(Html.fromHtml(proItem.getContent1().trim()));
			} else if (step.isStep2()) {
				pro_title.setText(Html.fromHtml(proItem.getTitle2().trim()));
				pro_desc.setText(Html.fromHtml(proItem.getContent2().trim()));
			} else if (step.isStep3()) {
				pro_title.setText("正在测试中");
				pro_desc.setText("");

				statis_ll.setVisibility(View.VISIBLE);
				if (isManager) {
					manager_ll.setVisibility(View.VISIBLE);
				}
			}
			
			// The button is reset to hidden on every render and shown again only if canOption
			// passes.
			option_btn.setVisibility(View.GONE);
			if (dynamicStepFrgLogic.canOption()) {
				option_btn.setVisibility(View.VISIBLE);
			}
		}
	}
}
