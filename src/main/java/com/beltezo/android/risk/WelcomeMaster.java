/*
 * Chooses the start screen. On first launch the temporary user is saved, and a temporary user goes
 * straight to the main screen. For a real user, the saved update time plus its expiry is compared
 * with now: if still valid, the main screen opens. If expired, the token is refreshed, and success
 * saves the merged user and opens the main screen, while failure, error or an unreadable time
 * opens the login screen.
 */
package com.beltezo.android.risk;

import android.os.Bundle;

import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.boot.RiskApplication;
import com.beltezo.android.risk.db.UserInfoHolder;
import com.beltezo.android.risk.main.V2RiskMainMaster;
import com.beltezo.android.risk.model.UserInfo;

import java.util.Calendar;
import java.util.Date;

import org.bu.android.misc.BuGsonHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuTimer;

/**
 * WelcomeMaster. <br>
 */
public interface WelcomeMaster extends RiskMaster {

    /**
     * MZJWelcomeViewHolder
     */
    class MZJWelcomeViewHolder extends RiskMaster.RiskViewHolder {

        public MZJWelcomeViewHolder(RiskActivity mA) {
            super(mA);
        }
    }


    class MZJWelcomeLogic extends RiskLogic<MZJWelcomeViewHolder> implements RefreshTokenMaster {

        /**
         * Its listener holds the post-refresh navigation; super calls dismiss the loading view
         * first.
         */
        private RefreshTokenLogic refreshTokenLogic;

        public MZJWelcomeLogic(RiskActivity mA) {
            super(mA, new MZJWelcomeViewHolder(mA));

            refreshTokenLogic = new RefreshTokenLogic(mA
                    , new RiskPactMaster.MZJPactImplListener(mActivity) {
                private UserInfo refreshRst(BuJSON result) {
                    return BuGsonHolder.getObj(result.toString(), UserInfo.class);
                }

                @Override
                public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
                    super.onSucs(httpStatus, result, msgCode, original);
                    UserInfo info = RiskApplication.getCurrentUser();
                    UserInfo reInfo = refreshRst(result);
                    // The refreshed fields, parsed from the response with Gson, are merged into
                    // the stored current user and saved before leaving for the main screen.
                    info = info.copyRefresh(reInfo);
                    UserInfoHolder.getInstance().saveOrUpdate(info);
                    new V2RiskMainMaster.V2RiskMainGo(mActivity).go();
                    mActivity.finish();
                }

                @Override
                public void onFail(int httpStatus, String msg, String msgCode, BuJSON original) {
                    super.onFail(httpStatus, msg, msgCode, original);
                    refreshError();
                }

                @Override
                public void onError(int httpStatus, BuJSON original) {
                    super.onError(httpStatus, original);
                    refreshError();
                }
            });
        }

        /**
         * Shared exit for refresh failure, refresh error and an unreadable update time.
         */
        final void refreshError(){
            new LoginMaster.LoginGo(mActivity).go();
            mActivity.finish();
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            // With no stored user, the temporary user is saved before the current user is read.
            if(!UserInfoHolder.getInstance().hasLastUser()){
                //第一次登陆
                TempUseInfoHolder.getInstance().saveOrUpdateData();
            }
            UserInfo currentUser = RiskApplication.getCurrentUser();
            if(currentUser.isTempUser()){
                new V2RiskMainMaster.V2RiskMainGo(mActivity).go();
                mActivity.finish();
            } else {
                Calendar now = Calendar.getInstance();
                try {
                    Date updated = BuTimer.getSDFyyyy_MM_ddHHmmss().parse(currentUser.getUpdatedTime());
                    // The expiry is added straight to milliseconds, so it is used as milliseconds.
                    // With an update at 10:00:00 and expiresIn 3600000, a refresh happens from
                    // 11:00:00 on; the exact moment counts as expired.
                    if (now.getTimeInMillis() >= updated.getTime() + currentUser.getExpiresIn()) {
                        //refresh token
                        mActivity.showLoading();
                        refreshTokenLogic.refresh();
                    } else {
                        new V2RiskMainMaster.V2RiskMainGo(mActivity).go();
                        mActivity.finish();
                    }
                } catch (Exception e) {
                    refreshError();
                }
            }
        }

    }
}
