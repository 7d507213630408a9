/*
 * Holds the parts of the risk query result screen: a navigator that starts RiskQueryRst with the
 * query in a Bundle, the logic that binds and fills the views, and a holder for those views.
 * initUI looks up the views and links a two-page ViewPager with a RadioGroup in both directions.
 * It then shows the query's own data and sends the query. A successful reply is parsed into
 * DebtQueryRstInfo, refreshes the debt list page and redraws the summary. A failure or error
 * redraws the summary from the original query instead.
 */
package com.beltezo.android.risk.risk;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.debt.RiskQueryPactMaster;
import com.beltezo.android.risk.model.DebtInfo;
import com.beltezo.android.risk.model.DebtQueryInfo;
import com.beltezo.android.risk.model.DebtQueryRstInfo;

import java.lang.reflect.Type;

import org.bu.android.app.BuActyListener;
import org.bu.android.misc.BuJSON;
import org.bu.android.widget.BuLabelSmallValueArrow;

public interface RiskQueryRstMaster extends RiskMaster{

	/**
	 * 风险查询跳转类
	 * */
	class RiskQueryRstGo extends RiskGo {
		public RiskQueryRstGo(RiskActivity activity) {
			super(activity, RiskQueryRst.class);
		}

		/**
		 * The key "debtQueryInfo" must match the one RiskQueryRst.onCreate reads.
		 */
		public void go(DebtQueryInfo debtQueryInfo) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("debtQueryInfo", debtQueryInfo);
			super.go(bundle);
		}
	}

	/**
	 * 风险查询结果 逻辑
	 * */
	class RiskQueryRstLogic extends RiskLogic<RiskQueryViewHolder> implements
			RiskQueryPactMaster {

		/**
		 * The constructor replaces this default with the query passed to it.
		 */
		DebtQueryInfo debtQueryInfo = new DebtQueryInfo();
		
		/**
		 * This one instance is page 0 of the pager and is also the list refreshed on success, so
		 * the reply shows up on that page.
		 */
		DebtList debtList = new DebtList();

		RiskQueryPactMaster.RiskQueryPactLogic riskQueryPactLogic;

		/**
		 * Holds the latest parsed reply; it stays empty until onSucs assigns it.
		 */
		DebtQueryRstInfo rstInfo = new DebtQueryRstInfo();
		
		{
			// 风险查询请求 回掉
			riskQueryPactLogic = new RiskQueryPactMaster.RiskQueryPactLogic(
					mActivity.getMainLooper(), new RiskPactMaster.MZJPactListener() {
						// The callbacks are built in an instance initializer, which runs before
						// the constructor body assigns debtQueryInfo. onFail and onError read that
						// field only when they fire, so they use the query that was passed in.
						@Override
						public void onSucs(int statusCode, BuJSON result,
								String msgCode, BuJSON original) {
							// Builds the result from the reply body; webJson also fills in the
							// debt total shown by resetUI.
							rstInfo = webJson(result.toString());
							// 刷新交易列表
							debtList.refresh(rstInfo.getDebts());
							mActivity.dismissLoading();
							resetUI(rstInfo);
						}

						@Override
						public void onFail(int statusCode,
								String msg, String msgCode, BuJSON original) {
							// Leaves the debt list as it was and shows only the query's own data
							// in the summary.
							resetUI(new DebtQueryRstInfo(debtQueryInfo));
							mActivity.dismissLoading();
						}

						@Override
						public void onError(int statusCode, BuJSON original) {
							resetUI(new DebtQueryRstInfo(debtQueryInfo));
							mActivity.dismissLoading();
						}
					});
		}

		@Override
		public void onClick(View v) {
		}

		/**
		 * Needs initUI to have bound the views first, and needs getFaiths() to be non-null. The
		 * debt total gets a "元" suffix, and the breach count is the list size with "次", e.g. three
		 * entries show "3次".
		 */
		final void resetUI(DebtQueryRstInfo debtQueryRstInfo) {
			mViewHolder.rst_name.setText(debtQueryRstInfo.getName());
			mViewHolder.rst_pin.setDis(debtQueryRstInfo.getPin());
			mViewHolder.rst_level.setDis(debtQueryRstInfo.getLevel());
			mViewHolder.rst_debtes.setDis(debtQueryRstInfo.getAllDetbs() + "元");
			mViewHolder.rst_breach_faith.setDis(debtQueryRstInfo.getFaiths().size() + "次");
		}

		/**
		 * The new view holder's fields stay null until initUI finds them.
		 */
		public RiskQueryRstLogic(RiskActivity riskActivity, DebtQueryInfo _debtQueryInfo) {
			super(riskActivity, new RiskQueryViewHolder(riskActivity));
			debtQueryInfo = _debtQueryInfo;
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {

			// 控制页面状态
			mViewHolder.pager = (ViewPager) mActivity
					.findViewById(R.id.pager);
			QueryRstStateAdapter myStateAdapter = new QueryRstStateAdapter(
					mActivity.getSupportFragmentManager());
			mViewHolder.pager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int arg0) {
							// 监听页面改变的时候. 更改RadioGroup的选中状态
							mViewHolder.my_rg.check(getRadioGroupIndex(arg0));
						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});
			mViewHolder.pager.setAdapter(myStateAdapter);

			mViewHolder.rst_name = (TextView) mActivity
					.findViewById(R.id.rst_name);
			mViewHolder.rst_pin = (BuLabelSmallValueArrow) 
					mActivity.findViewById(R.id.rst_pin);
			mViewHolder.rst_level = (BuLabelSmallValueArrow) mActivity
					.findViewById(R.id.rst_level);
			mViewHolder.rst_breach_faith = (BuLabelSmallValueArrow) mActivity
					.findViewById(R.id.rst_breach_faith);
			mViewHolder.rst_debtes = (BuLabelSmallValueArrow) mActivity
					.findViewById(R.id.rst_debtes);
			mViewHolder.my_rg = (RadioGroup) mActivity
					.findViewById(R.id.my_rg);

			// 当RadioGroup的选项改变的时候. 想要让其改变. 控制ViewPager的currentItem
			mViewHolder.my_rg
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							// 让ViewPager去显示
							View view = group.findViewById(checkedId);
							// The checked button's tag is parsed as the page index, so each radio
							// button needs a numeric tag, e.g. "1" shows page 1. A page change
							// calls check() on the already checked button, which fires no new
							// change, so the two listeners do not loop.
							mViewHolder.pager.setCurrentItem(Integer
									.valueOf(view.getTag().toString()));
						}
					});

			// 对当前控件进行指定RadioGroup索引
			mViewHolder.my_rg.check(getRadioGroupIndex(0));
			
			// Fills the summary from the query at once, before any reply arrives.
			resetUI(new DebtQueryRstInfo(debtQueryInfo));

			// 请求风险查询
			mHandlePostDelayed(new BuActyListener.DelayDoListener() {
				@Override
				public void delayDo(long curMsTime) {
					// The loading indicator shown here is dismissed by each of the three
					// callbacks.
					mActivity.showLoading();
					riskQueryPactLogic.query(mActivity.currentUserInfo, debtQueryInfo);
				}
			}, 100);
		}

		/**
		 * 根据当前item的索引, 得到该RadioGroup应该的索引
		 */
		final int getRadioGroupIndex(int index) {
			// Any index other than 1 falls back to debts_radio, e.g. index 5 selects debts_radio.
			int select = R.id.debts_radio;
			switch (index) {
			case 0:
				select = R.id.debts_radio;
				break;
			case 1:
				select = R.id.faith_radio;
				break;
			}
			return select;
		}
		
		class QueryRstStateAdapter extends FragmentStatePagerAdapter {

			public QueryRstStateAdapter(FragmentManager fm) {
				super(fm);
			}
			
			@SuppressLint("ValidFragment")
			@Override
			public Fragment getItem(final int position) {
				// Position 0 returns the shared debtList. Every other position builds a new
				// placeholder fragment that shows centered black text ending with the position,
				// e.g. "违信记录页面 1".
				Fragment result = null;
				switch (position) {
				case 0:// 交易信息
					result = debtList;
					break;
				case 1:// 违信记录
				default:
					result = new Fragment() {
						@Override
						public View onCreateView(LayoutInflater inflater,
								ViewGroup container, Bundle savedInstanceState) {
							TextView tx = new TextView(getActivity());
							tx.setLayoutParams(new ViewGroup.LayoutParams(
									android.view.ViewGroup.LayoutParams.MATCH_PARENT,
									android.view.ViewGroup.LayoutParams.MATCH_PARENT));
							tx.setGravity(Gravity.CENTER);
							tx.setTextSize(30);
							tx.setTextColor(Color.BLACK);
							tx.setText("违信记录页面 " + position);
							return tx;
						}
					};
					break;
				}
				return result;
			}

			@Override
			public int getCount() {
				// Two pages, matching the two radio buttons that getRadioGroupIndex maps.
				return 2;
			}
		}

		@Override
		protected void onResume() {
			super.onResume();
		}
		
		/**
		 * Parses the JSON with Gson and sums getCapital() over the debts into allDetbs, e.g.
		 * capitals 100.5 and 200 give 300.5. The parsed debts list must be non-null for the loop.
		 */
		static DebtQueryRstInfo webJson(String sta) {
			Type tt = new TypeToken<DebtQueryRstInfo>(){} .getType();  
			Gson gson=new Gson();  
			DebtQueryRstInfo info=gson.fromJson(sta, tt);
			double all = 0;
			for (DebtInfo debt : info.getDebts()) {
				all += debt.getCapital();
			}
			info.setAllDetbs(all);
			return info;
		}
	}
	
	/**
	 * 风险查询 视图持有者
	 * */
	class RiskQueryViewHolder extends RiskViewHolder {
		/**
		 * These stay null until initUI looks them up, so resetUI must not run earlier.
		 */
		TextView rst_name;			//姓名
		BuLabelSmallValueArrow rst_pin;		//身份证号
		BuLabelSmallValueArrow rst_level;	//风险等级
		BuLabelSmallValueArrow rst_breach_faith;	//违信次数
		BuLabelSmallValueArrow rst_debtes;	//欠款数额
		RadioGroup my_rg; // RadioButton 的集合
		ViewPager pager; // 用于控制页面的显示

		public RiskQueryViewHolder(RiskActivity riskActivity) {
			super(riskActivity);
		}
	}
}
