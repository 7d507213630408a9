/*
 * Base activity for the app's screens. On creation it loads the current user's token and id from
 * the application and builds a RiskActivityMaster.MZJLogic helper. It then forwards lifecycle,
 * saved-state, activity-result and loading or error calls to that helper. Each forwarded call
 * checks mzjLogic for null, because the field is only set in onCreate after super.onCreate and
 * resetCurrentUser have run. The action bar's home button shows a back icon and finishes the
 * activity.
 */
package com.beltezo.android.risk.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.TempUseInfoHolder;
import com.beltezo.android.risk.boot.RiskApplication;
import com.beltezo.android.risk.main.V2RiskMain;
import com.beltezo.android.risk.misc.LoadingMaster;
import com.beltezo.android.risk.model.UserInfo;

import org.bu.android.acty.BuActivity;
import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public abstract class RiskActivity extends BuActivity implements RiskActivityMaster, LoadingMaster.LoadingListener {
    /**
     * Starts as an empty string until resetCurrentUser copies the user's token, while cuid stays
     * null until then.
     */
    public String accessToken = "";
    public String cuid;
    public UserInfo currentUserInfo;
    protected RiskActivityMaster.MZJLogic mzjLogic;

    /**
     * Shared holder that tells which pages a temporary user may open and shows the login dialog
     * for the others.
     */
    private TempUseInfoHolder tempUserHolder = TempUseInfoHolder.getInstance();

    protected void softInputHindden() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Re-reads the current user from RiskApplication and refreshes the cached token and id, so it
     * can be called again after the user changes. The result of getCurrentUser is dereferenced
     * directly, so it must not be null here.
     */
    public void resetCurrentUser() {
        currentUserInfo = RiskApplication.getCurrentUser();
        accessToken = currentUserInfo.getAccessToken();
        cuid = currentUserInfo.getId();
        // temporary users are asked to log in, except on the main page and pages allowed for them
        if (currentUserInfo.isTempUser() && !(this instanceof V2RiskMain) && !tempUserHolder.isTempUsedPage(this)) {
            tempUserHolder.showLoginDailog(this, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user fields are filled before the helper is built, so they are already set when
        // initUI runs.
        resetCurrentUser();
        mzjLogic = new RiskActivityMaster.MZJLogic(this);
        mzjLogic.initUI(savedInstanceState);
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
                mActivity.finish();
            }
        });
        mActionBar.setHomeSplite(R.drawable.v1_action_sp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mzjLogic != null)
            mzjLogic.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mzjLogic != null)
            mzjLogic.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing the indicator here as well as in onDestroy means it does not stay up once the
        // screen is no longer visible.
        dismissLoading();
        if (mzjLogic != null) {
            mzjLogic.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        if (mzjLogic != null) {
            mzjLogic.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mzjLogic != null) {
            mzjLogic.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle saveInstanceState) {
        super.onRestoreInstanceState(saveInstanceState);
        if (mzjLogic != null) {
            mzjLogic.onRestoreInstanceState(saveInstanceState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mzjLogic != null) {
            mzjLogic.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoading(String msg) {
        if (mzjLogic != null)
            mzjLogic.showLoading(msg);
    }

    @Override
    public void showLoading(int resId) {
        if (mzjLogic != null)
            mzjLogic.showLoading(resId);
    }

    @Override
    public void showError(String msg) {
        if (mzjLogic != null)
            mzjLogic.showError(msg);
    }

    @Override
    public void showError(int resId) {
        if (mzjLogic != null)
            mzjLogic.showError(resId);
    }

    @Override
    public void showLoading() {
        if (mzjLogic != null)
            mzjLogic.showLoading();
    }

    @Override
    public void dismissLoading() {
        if (mzjLogic != null)
            mzjLogic.dismissLoading();
    }

    @Override
    public boolean isLoading() {
        // Reports false while the helper does not exist yet, such as before onCreate has run.
        if (mzjLogic != null)
            return mzjLogic.isLoading();
        return false;
    }
}
