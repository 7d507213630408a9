/*
 * Hosts four project-list fragments (newest, find-customer, build-team, market-test) in a
 * `ViewPager`, with a `RadioGroup` as tab bar. The pager and the radio group update each other. A
 * page change checks the matching button through `getRadioGroupIndex`, and a checked button moves
 * the pager to the index stored in its view tag. `ProsMainLogic` creates the fragments once and
 * the view holder reads them through `getPageItem`. It also builds and shows the rules dialog.
 */
package com.beltezo.android.risk.pros;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.misc.RiskAlertDailog;
import com.beltezo.android.risk.misc.RiskOnPageChangeListener;

import org.bu.android.app.BuMaster;

public interface ProsMainMaster extends RiskMaster {

	public static class ProsMainGo extends RiskGo {
		public ProsMainGo(RiskActivity t) {
			super(t, ProsMain.class);
		}
	}

	public static class ProsMainLogic extends RiskLogic<ProsMainViewHolder> {

		/**
		 * Each fragment is built once here with its category type, and the pager adapter is always
		 * handed these same instances.
		 */
		private ProsFrg newestFrg = new ProsFrg().intFrgType(ProsChsType._NEWEST);

		private ProsFrg findCustomerFrg = new ProsFrg().intFrgType(ProsChsType._find_cst);

		private ProsFrg bulidOfTeamFrg = new ProsFrg().intFrgType(ProsChsType._build_team);

		private ProsFrg marketedTestFrg = new ProsFrg().intFrgType(ProsChsType._test_ed);

		public ProsMainLogic(RiskActivity t) {
			super(t, new ProsMainViewHolder(t));
		}

		@Override
		public void onClick(View v) {

		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}

		protected void showRule() {
			mViewHolder.showRules();
		}

	}

	public static class ProsMainViewHolder extends RiskViewHolder {

		private ProsMainLogic prosMainLogic;
		ViewPager main_pager;
		RadioGroup pros_grp;

		public ProsMainViewHolder(RiskActivity t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			prosMainLogic = (ProsMainLogic) logic;
			main_pager = (ViewPager) mT.findViewById(R.id.pager);
			// Keeps one page on each side of the current one alive.
			main_pager.setOffscreenPageLimit(1);
			FragmentStatePagerAdapter myStateAdapter = new FragmentStatePagerAdapter(mT.getSupportFragmentManager()) {

				@SuppressLint("ValidFragment")
				@Override
				public Fragment getItem(int position) {
					return getPageItem(position);
				}

				@Override
				public int getCount() {
					// Must stay equal to the number of cases in `getPageItem` and
					// `getRadioGroupIndex`.
					return 4;
				}
			};

			main_pager.setOnPageChangeListener(new RiskOnPageChangeListener() {
				@Override
				public void onPageSelected(int index) {
					pros_grp.check(getRadioGroupIndex(index));
				}
			});

			main_pager.setAdapter(myStateAdapter);

			pros_grp = (RadioGroup) mT.findViewById(R.id.pros_grp);

			pros_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					View item = group.findViewById(checkedId);
					// Each radio button's tag must be a numeric string holding its page index. For
					// example, a tag of "2" moves the pager to the build-team page.
					main_pager.setCurrentItem(Integer.valueOf(item.getTag().toString()));
				}
			});
			// Checking the first button fires the listener above, which also moves the pager to
			// page 0.
			pros_grp.check(getRadioGroupIndex(0));
		}

		final int getRadioGroupIndex(int pageIndex) {
			// Page 0 and any index outside 1–3 map to the newest button.
			int id = R.id.newest_rb;
			switch (pageIndex) {
			case 1:
				id = R.id.find_cst_rb;
				break;
			case 2:
				id = R.id.build_team_rb;
				break;
			case 3:
				id = R.id.market_test_rb;
				break;
			}
			return id;
		}

		public Fragment getPageItem(int position) {
			// A position outside 0–3 gets a blank `Fragment` instead of a category page.
			Fragment page = new Fragment();
			switch (position) {
			case 0:
				page = prosMainLogic.newestFrg;
				break;
			case 1:
				page = prosMainLogic.findCustomerFrg;
				break;
			case 2:
				page = prosMainLogic.bulidOfTeamFrg;
				break;
			case 3:
				page = prosMainLogic.marketedTestFrg;
				break;
			}
			return page;
		}

		/**
		 * The rule text uses `<br>` line breaks and `&nbsp;` indentation, so it must be shown by
		 * something that renders HTML. The dialog aligns it to the left and centres it vertically.
		 */
		private void showRules() {

			StringBuilder msg = new StringBuilder("");

			msg.append("这里为创业者提供寻找受众、组建团队、应用试错和项目数据展示。请遵守诚信原则，任何不诚信行为都将受到惩罚！<br><br>");

			msg.append("1、寻找受众：用户选择我是受众后，将会授权给项目创建者电话调查的权利！<br>");
			msg.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;创建者在选择拨通任何受众电话时，将扣除一定财富奖励给您的受众！<br><br>");

			msg.append("2、组建团队：当创建者idea受众用户达到10个人以上时，可以申请进入组建团队！<br>");
			msg.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;用户选择我想加入将会授权创建者电话沟通的权利，在双方满意的情况下，由创建者发起邀请加入团队！<br><br>");

			msg.append("3、市场测试：当你们的产品1.0出世的时候，可以申请投放测试，您需要支付每位用户100财富的奖励！<br>");
			msg.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;完成测试后，可对数据进行展示寻求投资人！<br><br>");

			msg.append("4、额外服务：我们在第三方服务中提供各种创业相关服务。<br><br>");

			msg.append("5、商业报告导出：我们将您在平台中的相关数据导出形成电子档商业报告提交给您，让您的商业报告更加专业！<br><br>");

			RiskAlertDailog.builder(mT, "规则", msg.toString(), new RiskAlertDailog.OnRiskAlertEditDailogListener() {

				@Override
				public int hindBtn() {
					return 12;
				}

				@Override
				public int getGravity() {
					return Gravity.CENTER_VERTICAL | Gravity.LEFT;
				}
			}).show();
		}

	}
}
