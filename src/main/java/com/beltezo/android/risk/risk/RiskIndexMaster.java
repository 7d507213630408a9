/*
 * Declares the risk index screen parts: a view holder for the ViewPager, RiskIndexLogic, which
 * gives that pager its fragments, and RiskIndexGo, which starts RiskIndex through the RiskGo base.
 */
package com.beltezo.android.risk.risk;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;

public interface RiskIndexMaster extends RiskMaster{
	static class RiskIndexViewHolder extends RiskViewHolder{
		ViewPager pager;
		public RiskIndexViewHolder(RiskActivity t) {
			super(t);
		}
	}
	
	static class RiskIndexLogic extends RiskLogic<RiskIndexViewHolder>{
		public RiskIndexLogic(RiskActivity t) {
			super(t,new RiskIndexViewHolder(t));
		}
		
		@Override
		@SuppressLint("ValidFragment")
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.pager = (ViewPager)mActivity.findViewById(R.id.pager);
			// FragmentStatePagerAdapter asks getItem for a fragment whenever a page is needed, so
			// each call builds a fresh instance.
			mViewHolder.pager.setAdapter(new FragmentStatePagerAdapter(mActivity.getSupportFragmentManager()) {
		        @Override
		        public Fragment getItem(final int position) {
		        	Fragment page;
					switch (position) {
					case 0:
						page = new V2RiskQuery();
						break;
					// Any position other than 0 gets a placeholder fragment showing a centered
					// line of text with its position.
					default:
						page = new Fragment(){
							@Override
							public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
								TextView textView = new TextView(getActivity());
								textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
								textView.setGravity(Gravity.CENTER);
								textView.setTextSize(30);
								textView.setTextColor(Color.BLACK);
								// position is final so the anonymous fragment can capture it in
								// its text.
								textView.setText("风险其他页面：：： " + position);
								return textView;
							}
						};
						break;
					}
		            return page;
		        }
		
		        @Override
		        public int getCount() {
		            // With a count of 1, only position 0 is ever requested, so the pager shows
		            // just the V2RiskQuery page.
		            return 1;
		        }
		    });
		}
		
		@Override
		public void onClick(View v) {
			
		}
	}
	
	static class RiskIndexGo extends RiskGo{

		public RiskIndexGo(RiskActivity t) {
			super(t,RiskIndex.class);
		}
	}
}
