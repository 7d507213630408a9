/*
 * Shows a read-only statistics panel for one project. The logic object reads the project and a
 * viewer flag from the listener once, in its constructor, and initUI then binds the view holder
 * and fills it. The holder looks up its widgets and writes the totals as plain text. It writes the
 * user counts as labelled HTML with a colored number and the rates as percentages. The action
 * button is shown only to viewers, and a tap on it is passed back through the listener's onOptin.
 */
package com.beltezo.android.risk.pros;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.model.ProjectInfo;
import com.beltezo.android.risk.widget.ProDynamicStatisItemView;

import org.bu.android.app.BuMaster;

public interface ProDynamicStatisFrgMaster extends RiskFrgMaster {

	public static interface ProDynamicStatisFrgListener {
		ProjectInfo getProjectInfo();
		boolean isViewer();
		void onOptin();
	}

	@SuppressLint("UseSparseArrays")
	public static class ProDynamicStatisFrgLogic extends RiskFrgLogic<ProDynamicStatisFrgViewHolder> {
		/**
		 * This default is always replaced in the constructor by whatever the listener returns.
		 */
		private ProjectInfo projectInfo = new ProjectInfo();
		private ProDynamicStatisFrgListener listener;
		private boolean isViewer = false;
		
		/**
		 * The listener must be non-null. Its project and viewer flag are read only here, so later
		 * changes on the listener side are not seen by this logic.
		 */
		public ProDynamicStatisFrgLogic(RiskFragment _instance, View _view, ProDynamicStatisFrgListener _listener) {
			super(_instance, new ProDynamicStatisFrgViewHolder(_view), _view);
			listener = _listener;
			projectInfo = listener.getProjectInfo();
			isViewer = listener.isViewer();
		}

		@Override
		protected void onResume() {
		}

		@Override
		public void onClick(View v) {
		}

		@SuppressLint({ "ValidFragment", "UseSparseArrays" })
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// This must come first. It binds the widget fields that setProjectInfo writes to, and
			// it stores this logic so button taps can reach the listener.
			mViewHolder.initUI(this);
			
			mViewHolder.option_btn.setText("我想投资");
			// The button is hidden by default and made visible only when the listener reported
			// isViewer as true.
			mViewHolder.option_btn.setVisibility(View.GONE);
			if (isViewer) {
				mViewHolder.option_btn.setVisibility(View.VISIBLE);
			}
			
			mViewHolder.setProjectInfo(projectInfo);
		}
	}

	public static class ProDynamicStatisFrgViewHolder extends RiskFrgViewHolder {
		private ProDynamicStatisFrgLogic dynamicStatisFrgLogic;
		
		private TextView pro_title;
		private ProDynamicStatisItemView all_outcome;
		private ProDynamicStatisItemView all_income;
		private TextView total_use;
		private TextView trans_use;
		private TextView fee_use;
		private TextView retain_use;
		private ProDynamicStatisItemView trans_rate;
		private ProDynamicStatisItemView fee_rate;
		private ProDynamicStatisItemView redound_rate;

		private Button option_btn;
		
		/**
		 * The first %s is the title and the second is the value wrapped in a font tag, so only the
		 * number is colored. For example, a title T and a value 12 give "T：<font
		 * color='#cf1139'>12</font>".
		 */
		final String FRMT = "%s：<font color='#cf1139'>%s</font>";
		public ProDynamicStatisFrgViewHolder(View view) {
			super(view);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// option_btn is the only view this holder registers itself on, so it is the only id
			// that triggers anything.
			if (id == option_btn.getId()) {
				dynamicStatisFrgLogic.listener.onOptin();
			}
		}

		@SuppressLint("InflateParams")
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// The logic passed in must be a ProDynamicStatisFrgLogic, or this cast throws
			// ClassCastException.
			dynamicStatisFrgLogic = (ProDynamicStatisFrgLogic) logic;

			pro_title = (TextView) mT.findViewById(R.id.pro_title);
			all_outcome = (ProDynamicStatisItemView) mT.findViewById(R.id.all_outcome);
			all_income = (ProDynamicStatisItemView) mT.findViewById(R.id.all_income);

			total_use = (TextView) mT.findViewById(R.id.total_use);
			trans_use = (TextView) mT.findViewById(R.id.trans_use);
			fee_use = (TextView) mT.findViewById(R.id.fee_use);
			retain_use = (TextView) mT.findViewById(R.id.retain_use);

			trans_rate = (ProDynamicStatisItemView) mT.findViewById(R.id.trans_rate);
			fee_rate = (ProDynamicStatisItemView) mT.findViewById(R.id.fee_rate);
			redound_rate = (ProDynamicStatisItemView) mT.findViewById(R.id.redound_rate);
			
			option_btn = (Button) mT.findViewById(R.id.option_btn);
			option_btn.setOnClickListener(this);
		}
		
		private void setProjectInfo(ProjectInfo projectInfo) {
			pro_title.setText("测试报告");
			// The empty-string concatenation turns the numeric getter result into text whatever
			// its type.
			all_outcome.setDis("" + projectInfo.getTotalInvestment());
			all_income.setDis("" + projectInfo.getTotalIncome());
			
			colorFilter(total_use, "用户总数", projectInfo.getTotalUserCount());
			colorFilter(trans_use, "转化用户", projectInfo.getTransferUser());
			colorFilter(fee_use, "付费用户", projectInfo.getPaidUser());
			colorFilter(retain_use, "留存用户", projectInfo.getRemainUser());
			
			// Each rate is multiplied by 100 before the percent sign is appended. If the getter
			// returns a floating-point 0.25, the text is "25.0%".
			trans_rate.setDis(projectInfo.getTransferRate() * 100 + "%");
			fee_rate.setDis(projectInfo.getPayRate() * 100 + "%");
			redound_rate.setDis(projectInfo.getRedoundRate() * 100 + "%");
		}
		
		private void colorFilter(TextView textView, String title, int value) {
			// The int is made a string to fill the %s slot. Html.fromHtml parses the font tag so
			// the color is applied rather than shown as text.
			textView.setText(Html.fromHtml(String.format(FRMT, title, value + "")));
		}
	}
}
