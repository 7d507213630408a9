/*
 * Gives activity screens three base pieces. The first is a view holder with a main-thread Handler
 * and empty click, init and message hooks. The second is a logic class that exposes its
 * RiskActivity. The third is a launcher that starts a set activity class with an optional bundle,
 * with or without a request code.
 */
package com.beltezo.android.risk.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.bu.android.app.BuActyListener;
import org.bu.android.app.BuMaster;
import org.bu.android.app.BuUICreator;

public interface RiskMaster extends BuMaster {


    public abstract class RiskViewHolder extends BuViewHolder<RiskActivity> implements View.OnClickListener {

        protected Handler mHandler;

        public RiskViewHolder(RiskActivity t) {
            super(t);
            // Bound to the activity's main looper, so posted work runs on the UI thread. Messages
            // go to mHandleMessage.
            mHandler = new Handler(t.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return mHandleMessage(msg);
                }
            });
        }

        /**
         * Posts to the main-thread handler, so delayDo runs on the UI thread after delayMillis and
         * receives that same delay value as its argument.
         */
        public void mHandlePostDelayed(final BuActyListener.DelayDoListener delayDoListener, final long delayMillis) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayDoListener.delayDo(delayMillis);
                }
            }, delayMillis);
        }

        /**
         * Returns false by default, which leaves the message unhandled by this callback; override
         * it to handle messages and return true.
         */
        public boolean mHandleMessage(Message msg) {
            return false;
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void initUI(BuLogic<?, ?> logic) {
        }
    }

    class RiskLogic<V> extends BuLogic<RiskActivity, V> {

        public RiskLogic(RiskActivity t, V v) {
            super(t, v);
        }

        public RiskActivity getActivity() {
            return mActivity;
        }
    }

    public abstract class RiskGo extends BuUICreator<RiskActivity> {
        public RiskGo(RiskActivity t, Class<?> actyClass) {
            super(t, actyClass);
        }

        /**
         * Same as go(Bundle) with a new empty Bundle, so the started activity always gets an
         * extras bundle.
         */
        public void go() {
            go(new Bundle());
        }

        public void go(Bundle bundle) {
            Intent intent = new Intent(mActivity, actyClass);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }

        /**
         * Starts the target for a result; req comes back as the requestCode of onActivityResult,
         * which RiskActivity forwards to its helper.
         */
        public void go(Bundle bundle, int req) {
            Intent intent = new Intent(mActivity, actyClass);
            intent.putExtras(bundle);
            mActivity.startActivityForResult(intent, req);
        }
    }
}
