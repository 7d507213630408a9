/*
 * Builds the investment screen. A view holder shows three totals and a two-page pager that stays
 * in step with two radio groups. A logic object owns both page fragments and fetches the user's
 * investment summary. The logic creates the holder and wires the investable page's success
 * callback; initUI then lays out the views and starts the fetch. A successful response replaces
 * the totals through reset. Changing page either way re-checks the radio buttons, and a swipe
 * calls onResume on the newly shown fragment.
 */
package com.beltezo.android.risk.invest;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.model.InvestmentInfo;
import com.beltezo.android.risk.widget.InvestTopView;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuGsonHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.MoneyUtil;

public interface InvestMainMaster extends RiskMaster
{
	
	public static class InvestMainViewHolder extends RiskViewHolder
	{
		
		public InvestMainViewHolder(
		        RiskActivity t)
		{
			super(t);
		}
		
		private InvestTopView all_gb;
		private InvestTopView all_mb;
		private InvestTopView last_gb;
		RadioGroup my_rg;
		RadioGroup my_swit_rg;
		InvestMainLogic investMainLogic;
		/**
		 * Starts as an empty InvestmentInfo so that initUI can show totals before the fetch
		 * answers. reset later replaces it with the fetched object.
		 */
		private InvestmentInfo investmentInfo=new InvestmentInfo();
		ViewPager pager;
		
		@Override
		public void initUI(
		        BuMaster.BuLogic<?, ?> logic)
		{
			investMainLogic=(InvestMainLogic)logic;
			
			all_gb=(InvestTopView)mT.findViewById(R.id.all_gb);
			last_gb=(InvestTopView)mT.findViewById(R.id.last_gb);
			all_mb=(InvestTopView)mT.findViewById(R.id.all_mb);
			// Needs the three InvestTopView fields found just above; calling it earlier would use
			// null views.
			reset(investmentInfo);
			
			pager = (ViewPager)mT.findViewById(R.id.pager);
	        MyStateAdapter myStateAdapter = new MyStateAdapter(mT.getSupportFragmentManager());
	        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
	            public void onPageScrolled(int arg0, float arg1, int arg2) {}

	            public void onPageSelected(int arg0)
	            {
	                // Swipe path: checks the top radio button that matches the new page, then
	                // refreshes that page's fragment through the logic.
	                my_rg.check(getRadioGroupTopIndex(arg0));
	                investMainLogic.onPageRefresh(arg0);
	            }
	            
	            public void onPageScrollStateChanged(int arg0) {}
	        
	        });
	        pager.setAdapter(myStateAdapter);
	        
			my_rg=(RadioGroup)mT.findViewById(R.id.my_rg);
			my_swit_rg=(RadioGroup)mT.findViewById(R.id.my_swit_rg);
			// the tag of each radio button holds its page index
			my_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
	            public void onCheckedChanged(
	                    RadioGroup group,
	                    int checkedId)
	            {
	                View item = group.findViewById(checkedId);
	                // Example: a tag of "1" moves the pager to the second fragment and checks
	                // my_swit_ed in the line group. A tag that is not a number would throw
	                // NumberFormatException here.
	                int page = Integer.valueOf(item.getTag().toString());
	                pager.setCurrentItem(page);
	                my_swit_rg.check(getRadioGroupLineIndex(page));
	            }
	        });
			// If this changes the checked id, it fires the listener above, which moves the pager
			// to page 0 and checks the line button. The next line then checks the line button
			// directly as well.
			my_rg.check(getRadioGroupTopIndex(0));
			my_swit_rg.check(getRadioGroupLineIndex(0));
		}
		
		/**
		 * Shows each total as integer text through MoneyUtil, after turning the number into a
		 * String by appending "". The given object becomes the holder's current info, so later
		 * calls to resetTotalInvestment add to it.
		 */
		final void reset(
		        InvestmentInfo investmentInfo)
		{
			this.investmentInfo=investmentInfo;
			all_gb.setDis(MoneyUtil.formatInt(this.investmentInfo.getTotalContributionValue()+""));
			last_gb.setDis(MoneyUtil.formatInt(this.investmentInfo.getLastContributionValue()+""));
			all_mb.setDis(MoneyUtil.formatInt(this.investmentInfo.getTotalInvestment()+""));
		}

		final void resetTotalInvestment(
		        int totalInvestment)
		{
			// Adds the new amount to the shown running total without fetching again. For example,
			// a total of 500 plus 200 shows 700.
			investmentInfo.setTotalInvestment(investmentInfo.getTotalInvestment()+totalInvestment);
			reset(investmentInfo);
		}

		/**
		 * Maps a page index to the id of its button in the line group. Any index other than 0 or 1
		 * falls back to my_swit_able.
		 */
		final int getRadioGroupLineIndex(
		        int index)
		{
			int id = R.id.my_swit_able;
			switch(index)
			{
			case 0:
				id = R.id.my_swit_able;
				break;
			case 1:
				id = R.id.my_swit_ed;
				break;
			}
			return id;
		}

		/**
		 * Same mapping for the top group: 0 gives invest_able, 1 gives invest_ed, and any other
		 * index also gives invest_able.
		 */
		final int getRadioGroupTopIndex(
		        int index)
		{
			int id = R.id.invest_able;
			switch(index)
			{
			case 0:
				id = R.id.invest_able;
				break;
			case 1:
				id = R.id.invest_ed;
				break;
			}
			return id;
		}

		class MyStateAdapter extends FragmentStatePagerAdapter
		{
			public MyStateAdapter(
			        FragmentManager fm)
			{
				super(fm);
			}

			@SuppressLint("ValidFragment")
			@Override
			public Fragment getItem(
			        int position)
			{
				// The plain Fragment is only returned for positions other than 0 and 1. With
				// getCount returning 2, the pager asks only for those two positions.
				Fragment page = new Fragment();
				switch(position)
				{
				case 0:
					// Returns the instances held by the logic, the same ones onPageRefresh calls
					// onResume on.
					page = investMainLogic.investableFrg;
					break;
				case 1:
					page = investMainLogic.investedFrg;
					break;
				}
				return page;
			}

			@Override
			public int getCount()
			{
				return 2;
			}
			
		}
	}
	
	public static class InvestMainGo extends RiskGo
	{
		public InvestMainGo(
		        RiskActivity t)
		{
			super(t, InvestMain.class);
		}
	}
	
	public static class InvestMainLogic extends RiskLogic<InvestMainViewHolder> implements InvestmentPactMaster
	{
		private InvestableFrg investableFrg;

		private InvestedFrg investedFrg;

		private InvestmentPactLogic investmentPactLogic;
		
		public InvestMainLogic(
		        RiskActivity t)
		{
			super(t, new InvestMainViewHolder(t));
			// Both fragments are created here, before the holder's initUI sets the adapter that
			// asks for them.
			investableFrg = InvestableFrg.getInstanse();
            investedFrg = InvestedFrg.getInstanse();
            investableFrg.setInvestableFrgListener(new InvestableFrgMaster.InvestableFrgListener() {
				
				@Override
				public void onInvestSuccess(int amount) {
					// When the investable page reports a successful investment, the shown total
					// investment grows by that amount.
					mViewHolder.resetTotalInvestment(amount);
				}
			});
            
			// Given the main looper; on success, the result is parsed with Gson into an
			// InvestmentInfo that replaces the shown totals.
			this.investmentPactLogic = new InvestmentPactLogic(mActivity.getMainLooper(),
			        new RiskPactMaster.MZJPactImplListener(mActivity)
			        {
				
				        @Override
				        public void onSucs(
				                int httpStatus,
				                BuJSON result,
				                String msgCode,
				                BuJSON original)
				        {
				        	InvestmentInfo infos=BuGsonHolder.getObj(result.toString(), InvestmentInfo.class);
				        	mViewHolder.reset(infos);
				        }
			        }
			);
		}
		
		void onPageRefresh(
                int position)
        {
            // Positions other than 0 and 1 are ignored.
            if(position==0)
            {
                investableFrg.onResume();
            }else if(position==1)
            {
                investedFrg.onResume();
            }
        }

		@Override
		public void onClick(
		        View v)
		{
			
		}
		
		@Override
		public void initUI(
		        Bundle savedInstanceState,
		        Object... params)
		{
			mViewHolder.initUI(this);
			// Runs after the views are set up, because the success callback calls reset on them.
			investmentPactLogic.fetch(mActivity.currentUserInfo);
		}
		
	}
}
