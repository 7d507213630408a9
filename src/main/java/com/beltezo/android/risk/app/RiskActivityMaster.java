/*
 * Gives every RiskActivity a logic object with lifecycle hooks and one shared loading/error
 * dialog. MZJLogic builds the dialog the first time show runs and keeps reusing it. The loading
 * and error methods then only switch which bar is visible, set the text and show the dialog.
 * showError also schedules its own dismissal, so callers pair showLoading with dismissLoading, but
 * not showError. isLoading and dismissLoading both read the same dialog field.
 */
package com.beltezo.android.risk.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.misc.LoadingMaster;

import org.bu.android.app.BuActyListener;

public interface RiskActivityMaster extends RiskMaster {

    class MZJViewHolder extends RiskViewHolder {
        public MZJViewHolder(RiskActivity t) {
            super(t);
        }
    }

    /**
     * Lifecycle hooks of every RiskActivity, and its loading / error dialog (risk_loading_alert).
     */
    class MZJLogic extends RiskLogic<MZJViewHolder> implements LoadingMaster.LoadingListener {
        /**
         * Null until the first showLoading or showError call, then kept and reused for this
         * activity's lifetime.
         */
        private Dialog loadingDialog;

        public MZJLogic(RiskActivity t) {
            super(t, new MZJViewHolder(t));
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
        }

        @Override
        protected void onPause() {
            super.onPause();
        }

        @Override
        protected void onResume() {
            super.onResume();
        }

        protected void onStop() {
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
        }

        protected void onSaveInstanceState(Bundle outState) {
        }

        protected void onRestoreInstanceState(Bundle savedInstanceState) {
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        /**
         * Both modes share one layout and set the same error_tv text. The flag only decides
         * whether the waiting bar or the error bar is visible.
         */
        private void show(String msg, boolean error) {
            if (loadingDialog == null) {
                // Built lazily against mActivity, so nothing is inflated until something is first
                // shown.
                loadingDialog = new Dialog(mActivity);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.setContentView(R.layout.risk_loading_alert);
                // Touches outside the window do not close it. The back key still follows the
                // Dialog default.
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            // Exactly one of the two bars is visible: error=true gives waitingbar GONE and
            // error_bar VISIBLE.
            loadingDialog.findViewById(R.id.waitingbar).setVisibility(error ? View.GONE : View.VISIBLE);
            loadingDialog.findViewById(R.id.error_bar).setVisibility(error ? View.VISIBLE : View.GONE);
            ((TextView) loadingDialog.findViewById(R.id.error_tv)).setText(msg);
            // Called on every use, so a second showLoading while one is already visible just
            // updates the text in place.
            loadingDialog.show();
        }

        @Override
        public void showLoading() {
            // Goes through the int overload, which resolves mzj_loading through mActivity and ends
            // in show(msg, false).
            showLoading(R.string.mzj_loading);
        }

        @Override
        public void showLoading(String msg) {
            show(msg, false);
        }

        @Override
        public void showLoading(int resId) {
            showLoading(mActivity.getString(resId));
        }

        @Override
        public void showError(String msg) {
            show(msg, true);
            // After 1500 ms dismissLoading closes whatever the dialog shows at that moment,
            // including a loading state started in the meantime.
            mHandlePostDelayed(new BuActyListener.DelayDoListener() {
                @Override
                public void delayDo(long delayMillis) {
                    dismissLoading();
                }
            }, 1500);
        }

        @Override
        public void showError(int resId) {
            showError(mActivity.getString(resId));
        }

        @Override
        public void dismissLoading() {
            // Safe to call before any show, or twice: a null or hidden dialog is left alone.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public boolean isLoading() {
            // False before the first show and after any dismissal, whether loading or error was
            // displayed.
            return loadingDialog != null && loadingDialog.isShowing();
        }
    }
}
