/*
 * Holds the listener contract that MZJLogic implements to show, error and dismiss loading.
 */
package com.beltezo.android.risk.misc;

public interface LoadingMaster {

    interface LoadingListener {
        void showLoading();

        void showLoading(String msg);

        void showLoading(int resId);

        void showError(String msg);

        void showError(int resId);

        void dismissLoading();

        boolean isLoading();
    }
}
