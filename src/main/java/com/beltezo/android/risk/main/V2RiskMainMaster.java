/*
 * Builds a three-page main screen in which a ViewPager and a RadioGroup of tab buttons follow each
 * other: swiping checks the matching tab, and checking a tab moves the pager. The logic object
 * creates the view holder and the three page fragments, and the holder's pager adapter hands out
 * those same fragment instances. In initUI the logic binds the holder and then registers a
 * receiver for an in-app push action, so each push broadcast calls onResume on the message page.
 * onDestroy unregisters that receiver, and activity results go to whichever page the pager is
 * showing.
 */
package com.beltezo.android.risk.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.misc.RiskOnPageChangeListener;
import com.beltezo.android.risk.msg.V2MessageFrg;
import com.beltezo.android.risk.my.V2MyIndexFrg;
import com.beltezo.android.risk.push.AVOSPushMaster;

import org.bu.android.app.BuMaster;

public interface V2RiskMainMaster extends RiskMaster {

    interface PushMsgReceiverListener {
        void onReceive(Intent intent);
    }

    public static class V2RiskMainGo extends RiskMaster.RiskGo {
        public V2RiskMainGo(RiskActivity t) {
            super(t, V2RiskMain.class);
        }
    }

    public static class V2RiskMainViewHolder extends RiskViewHolder {

        /**
         * Set only in initUI; getCurrentFragment reads the page fragments from it, so no page can
         * be supplied before initUI has run.
         */
        V2RiskMainLogic riskMainLogic;

        ViewPager main_pager;

        RadioGroup rg_tab;

        private Button main_index_btn, main_msg_btn, main_my_btn;


        public V2RiskMainViewHolder(RiskActivity t) {
            super(t);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            riskMainLogic = (V2RiskMainLogic) logic;
            main_pager = (ViewPager) mT.findViewById(R.id.main_pager);

            // The adapter never builds pages itself; getItem returns the fixed fragment instances
            // that the logic created in its constructor.
            FragmentStatePagerAdapter myStateAdapter = new FragmentStatePagerAdapter(mT.getSupportFragmentManager()) {
                @Override
                @SuppressLint("ValidFragment")
                public Fragment getItem(int position) {
                    return getCurrentFragment(position);
                }

                @Override
                public int getCount() {
                    // Fixed at three to match cases 0 to 2 in getCurrentFragment and
                    // getRadioGroupIndex.
                    return 3;
                }
            };

            main_pager.setOnPageChangeListener(new RiskOnPageChangeListener() {
                @Override
                public void onPageSelected(int index) {
                    // Checking the tab also fires the RadioGroup listener below, which sets the
                    // pager to this same index.
                    rg_tab.check(getRadioGroupIndex(index));
                    riskMainLogic.onPageChanged(index);
                }
            });
            main_pager.setAdapter(myStateAdapter);

            rg_tab = (RadioGroup) mT.findViewById(R.id.rg_tab);
            rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // the tab's tag holds the page index
                    View item = group.findViewById(checkedId);
                    // Integer.valueOf throws NumberFormatException if the tag text is not a
                    // number, for example a tag of "1" selects the message page but "msg" fails.
                    main_pager.setCurrentItem(Integer.valueOf(item.getTag().toString()));
                }
            });

            // Selecting the first tab at startup goes through the checked-change listener and puts
            // the pager on page 0.
            rg_tab.check(getRadioGroupIndex(0));
        }


        /**
         * Used by onActivityResult to reach the page now on screen.
         */
        private Fragment getCurrentFragment() {
            return getCurrentFragment(main_pager.getCurrentItem());
        }


        /**
         * Maps 0 to the index fragment, 1 to the message fragment and 2 to the my-page fragment;
         * any other position, such as 3, returns the plain empty Fragment created first.
         */
        final Fragment getCurrentFragment(int position) {
            Fragment page = new Fragment();
            switch (position) {
                case 0:
                    page = riskMainLogic.riskIndexFrg;
                    break;
                case 1:
                    page = riskMainLogic.messageFrg;
                    break;
                case 2:
                    page = riskMainLogic.myIndexFrg;
                    break;
            }

            return page;
        }

        /**
         * Maps a page index to its tab button id, for example 2 gives main_my_btn; an index
         * outside 0 to 2 falls back to the index tab.
         */
        final int getRadioGroupIndex(int pageIndex) {
            int id = R.id.main_index_btn;
            switch (pageIndex) {
                case 0:
                    id = R.id.main_index_btn;
                    break;
                case 1:
                    id = R.id.main_msg_btn;
                    break;
                case 2:
                    id = R.id.main_my_btn;
                    break;
            }

            return id;
        }
    }


    /**
     * Passes every received intent straight to its listener; the private constructor can still be
     * reached from the logic class because both are nested in the same interface.
     */
    class V2RiskPushMsgReceiver extends BroadcastReceiver {
        private PushMsgReceiverListener listener;

        private V2RiskPushMsgReceiver(PushMsgReceiverListener listener){
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            listener.onReceive(intent);
        }
    }


    public static class V2RiskMainLogic extends RiskLogic<V2RiskMainViewHolder> implements AVOSPushMaster {

        private FragmentManager fragmentManager;
        /**
         * Each fragment is created once, when the logic is built, and reused for the life of the
         * screen.
         */
        private V3RiskIndexFrg riskIndexFrg = V3RiskIndexFrg.getInstence();
        private V2MessageFrg messageFrg = V2MessageFrg.getInstence();
        private V2MyIndexFrg myIndexFrg = V2MyIndexFrg.getInstence();

        private AVOSPushLogic pushLogic;
        private V2RiskPushMsgReceiver pushMsgReceiver;

        /**
         * Page index of the message fragment, used when a push arrives.
         */
        private static final int THE_SENCODE_PAGE = 1;

        public V2RiskMainLogic(RiskActivity t) {
            super(t, new V2RiskMainViewHolder(t));
            pushLogic = new AVOSPushLogic(mActivity);
            // a push message refreshes the message page
            pushMsgReceiver = new V2RiskPushMsgReceiver(new PushMsgReceiverListener() {
                @Override
                public void onReceive(Intent intent) {
                    onPageChanged(THE_SENCODE_PAGE);
                }
            });
        }

        @Override
        public void onClick(View v) {

        }


        /**
         * Refreshes a page by calling onResume on its fragment directly, outside the normal
         * lifecycle; the fragment must cope with being called before its view exists.
         */
        final void onPageChanged(int page) {
            mViewHolder.getCurrentFragment(page).onResume();
        }


        @Override
        public void initUI(Bundle savedInstanceState, Object... param) {
            fragmentManager = mActivity.getSupportFragmentManager();
            // Binding the holder before registering the receiver means a push cannot reach
            // onPageChanged before the holder knows this logic.
            mViewHolder.initUI(this);
            pushLogic.initUI(savedInstanceState, param);
            mActivity.registerReceiver(pushMsgReceiver, new IntentFilter("cn.beltezo.risk.PUSH_MESSAGE_INNER_ACTION"));
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // unregisterReceiver throws IllegalArgumentException if the receiver was never
            // registered, so this relies on initUI having run.
            mActivity.unregisterReceiver(pushMsgReceiver);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only the page currently shown receives the result, not the other two.
            mViewHolder.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

}
