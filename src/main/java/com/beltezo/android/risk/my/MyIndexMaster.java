/*
 * Builds a two-page screen where a ViewPager and a RadioGroup of tabs stay in step. Choosing a tab
 * moves the pager to the index stored in that button's tag, and swiping to a page checks the
 * matching tab through getRadioGroupIndex. Pages come from a state pager adapter that creates
 * MyDebts for page 0 and Claims for page 1. The Go class opens the MyIndex activity with an isEdit
 * flag in its bundle. The view holder only carries the pager and tab group that initUI fills in.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;

public interface MyIndexMaster extends RiskMaster {

    class MyIndexGo extends RiskGo {
        public MyIndexGo(RiskActivity mActivity) {
            super(mActivity, MyIndex.class);
        }

        /**
         * Packs the flag under the "isEdit" key into the bundle passed on to the started activity.
         */
        public void go(boolean isEdit) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEdit", isEdit);
            super.go(bundle);
        }
    }

    class MyIndexLogic extends RiskLogic<MyIndexViewHolder> {

        public MyIndexLogic(RiskActivity mActivity) {
            super(mActivity, new MyIndexViewHolder(mActivity));
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... objects) {
            // The pager listener is set before the tab group is looked up below. That works only
            // because no page is selected until the tab is checked.
            mViewHolder.pager = (ViewPager) mActivity.findViewById(R.id.pager);

            mActivity.getIntent().getExtras().getInt("position");

            MyStateAdapter myStateAdapter = new MyStateAdapter(mActivity.getSupportFragmentManager());
            mViewHolder.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mViewHolder.my_rg.check(getRadioGroupIndex(position));
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
            mViewHolder.pager.setAdapter(myStateAdapter);


            // Must be assigned before any page is selected, because onPageSelected dereferences
            // it.
            mViewHolder.my_rg = (RadioGroup) mActivity.findViewById(R.id.my_rg);
            mViewHolder.my_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    View rgView = group.findViewById(checkedId);
                    // Each button's tag must hold its page index as text. For example, a tag of
                    // "1" moves the pager to page 1, Claims.
                    mViewHolder.pager.setCurrentItem(Integer.valueOf(rgView.getTag().toString()));
                }
            });

            // Checking the debt tab fires the listener above, which moves the pager to page 0.
            mViewHolder.my_rg.check(getRadioGroupIndex(0));

            if (mActivity.getIntent() != null && mActivity.getIntent().getExtras() != null && mActivity.getIntent().getExtras().containsKey("isEdit")) {
                mActivity.getIntent().getExtras().getBoolean("isEdit");
            }

        }

        /**
         * Maps a page index to its tab id: 0 gives the debt button and 1 gives the auth button.
         * Any other index falls back to the debt button.
         */
        final int getRadioGroupIndex(int index) {
            switch (index) {
                case 0:
                    return R.id.my_debt_btn;
                case 1:
                    return R.id.my_auth_btn;
            }
            return R.id.my_debt_btn;
        }


        /**
         * Creates fresh page fragments on demand. Page state is kept by FragmentStatePagerAdapter.
         */
        class MyStateAdapter extends FragmentStatePagerAdapter {

            public MyStateAdapter(FragmentManager fm) {
                super(fm);
            }

            @SuppressLint("ValidFragment")
            @Override
            public Fragment getItem(int position) {
                // Positions other than 0 and 1 would get a blank Fragment, but getCount limits the
                // pager to those two.
                Fragment fragment = new Fragment();
                switch (position) {
                    case 0:
                        fragment = new MyDebts();
                        break;
                    case 1:
                        fragment = new Claims();
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        }
    }

    /**
     * Fields are filled by MyIndexLogic.initUI, not by the constructor.
     */
    class MyIndexViewHolder extends RiskViewHolder {
        ViewPager pager;
        RadioGroup my_rg;

        public MyIndexViewHolder(RiskActivity t) {
            super(t);
        }

    }


}
