/*
 * Gives no-op bodies for scroll progress and scroll state, so subclasses only implement
 * onPageSelected.
 */
package com.beltezo.android.risk.misc;

import android.support.v4.view.ViewPager;

public abstract class RiskOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
