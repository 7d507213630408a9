/*
 * Fragment-side counterpart of the activity masters. RiskFrgLogic captures the fragment's
 * RiskActivity once, at construction, and uses it for login prompts and navigation. RiskFrgGo
 * wraps an activity so that fragments can be swapped in through FragmentHolder with that
 * activity's support fragment manager.
 */
package com.beltezo.android.risk.app;

import android.support.v4.app.Fragment;
import android.view.View;

import com.beltezo.android.risk.Login;
import com.beltezo.android.risk.TempUseInfoHolder;
import com.beltezo.android.risk.misc.FragmentHolder;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuStartHelper;

public interface RiskFrgMaster extends BuMaster {

    public abstract class RiskFrgViewHolder extends BuViewHolder<View> implements View.OnClickListener {

        /**
         * Clicks are swallowed by the empty onClick unless a subclass overrides it.
         */
        public RiskFrgViewHolder(View t) {
            super(t);
        }

        @Override
        public void onClick(View v) {
        }
    }

    class RiskFrgLogic<V> extends BuLogic<RiskFragment, V> {

        protected View mConvertView;
        protected RiskActivity mzjActivity;

        public RiskFrgLogic(RiskFragment t, V viewHolder, View convertView) {
            super(t, viewHolder);
            mConvertView = convertView;
            // Cached at construction; if the fragment is not yet attached, this stores whatever
            // getMZJActivity returns then.
            mzjActivity = t.getMZJActivity();
        }

        public RiskActivity getContext() {
            return mzjActivity;
        }

        public boolean isTempUser() {
            return mActivity.currentUserInfo.isTempUser();
        }

        /**
         * Uses the cached activity and passes false as the second argument.
         */
        public void showLoginDailog() {
            TempUseInfoHolder.getInstance().showLoginDailog(mzjActivity, false);
        }

        public void gotoLogin() {
            BuStartHelper.startActivity(mzjActivity, Login.class);
        }
    }

    public abstract class RiskFrgGo {
        protected RiskActivity mActivity;

        public RiskFrgGo(RiskActivity t) {
            mActivity = t;
        }

        /**
         * Does nothing here; subclasses override it to choose a fragment and call go(Fragment).
         */
        public void go() {
        }

        public void go(Fragment f) {
            // Delegates the transaction to FragmentHolder with the wrapped activity's support
            // fragment manager.
            FragmentHolder.go(mActivity.getSupportFragmentManager(), f);
        }
    }
}
