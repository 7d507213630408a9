/*
 * Base fragment that copies the current user's token and id from the application when it is
 * constructed. It gives its action bar a back icon whose press pops the host's fragment back stack
 * instead of finishing the activity.
 */
package com.beltezo.android.risk.app;

import android.app.Activity;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.boot.RiskApplication;
import com.beltezo.android.risk.model.UserInfo;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.app.BuFragment;
import org.bu.android.widget.BuActionBar;

public abstract class RiskFragment extends BuFragment {
    public UserInfo currentUserInfo;
    public String accessToken = "";
    public String cuid = "";

    /**
     * Because the user is read in the constructor, the fields reflect the user at creation time;
     * call resetCurrentUser again to pick up a later change.
     */
    public RiskFragment() {
        resetCurrentUser();
    }

    public void resetCurrentUser() {
        currentUserInfo = RiskApplication.getCurrentUser();
        accessToken = currentUserInfo.getAccessToken();
        cuid = currentUserInfo.getId();
    }

    public RiskActivity getMZJActivity() {
        // Casts the host activity, which throws ClassCastException if the fragment sits in an
        // activity that is not a RiskActivity.
        return (RiskActivity) super.getBuActivity();
    }

    public BuActionBar getBuActionBar() {
        return this.wmActionBar;
    }

    public void popBackStack() {
        getBuActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void initBuBar(final BuActionBar mActionBar) {
        setActionBarHomeAction(mActionBar, new BuActivityHolder.OnOptionListener() {
            @Override
            public int getResId() {
                return R.drawable.v1_back_btn;
            }

            @Override
            public void callback(Activity mActivity) {
                popBackStack();
            }
        });
        mActionBar.setHomeSplite(R.drawable.v1_action_sp);
    }

}
