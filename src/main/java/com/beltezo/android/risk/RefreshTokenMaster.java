/*
 * Refreshes the session token. RefreshTokenLogic copies the activity's access token and the
 * current user's refresh token into a RefreshToken and sends it through a TokenRefreshPactLogic.
 * That pact logic is built on the activity's main Looper with the listener the caller supplies.
 * The view holder carries no widgets.
 */
package com.beltezo.android.risk;

import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.model.RefreshToken;

public interface RefreshTokenMaster extends RiskMaster {


    class RefreshTokenLogic extends RiskLogic<RefreshTokenViewHolder> implements TokenRefreshPactMaster {

        public RefreshTokenLogic(RiskActivity t, RiskPactMaster.MZJPactListener listener) {
            super(t, new RefreshTokenViewHolder(t));
            tokenRefreshPactLogic = new TokenRefreshPactLogic(mActivity.getMainLooper(), listener);
        }

        private TokenRefreshPactLogic tokenRefreshPactLogic;

        /**
         * Requires mActivity.currentUserInfo to be non-null, because its refresh token is read
         * with no check.
         */
        public void refresh() {
            RefreshToken refreshToken = new RefreshToken();
            refreshToken.setAccessToken(mActivity.accessToken);
            refreshToken.setRefreshToken(mActivity.currentUserInfo.getRefreshToken());
            tokenRefreshPactLogic.refresh(refreshToken);
        }
    }

    class RefreshTokenViewHolder extends RiskViewHolder {

        public RefreshTokenViewHolder(RiskActivity t) {
            super(t);
        }
    }
}
