/*
 * Pairs a view holder with a logic object for each screen. BuLogic keeps the owner, the view
 * holder, and a Handler on the main looper that sends each message to mHandleMessage for
 * subclasses to override. Its lifecycle methods are empty hooks that owners forward to.
 * mHandlePostDelayed runs a DelayDoListener on that handler after the delay and passes the delay
 * back.
 */
package org.bu.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public interface BuMaster {

    abstract class BuViewHolder<T> {
        protected T mT;

        public BuViewHolder(T t) {
            this.mT = t;
        }

        public void initUI(BuMaster.BuLogic<?, ?> logic) {
        }
    }

    class BuLogic<T, V> implements View.OnClickListener {
        /**
         * Uses the runtime subclass's simple name, not BuLogic's.
         */
        protected String TAG = getClass().getSimpleName();
        protected T mActivity;
        protected V mViewHolder;
        protected Handler mHandler;

        public BuLogic(T t, V v) {
            this.mActivity = t;
            this.mViewHolder = v;
            this.mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return mHandleMessage(msg);
                }
            });
        }

        public void initUI(Bundle savedInstanceState, Object... params) {
        }

        @Override
        public void onClick(View v) {
        }

        protected void onResume() {
        }

        protected void onPause() {
        }

        protected void onDestroy() {
        }

        protected void onBackPressed() {
        }

        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        public boolean mHandleMessage(Message msg) {
            // False reports the message as unhandled.
            return false;
        }

        public void mHandlePostDelayed(final BuActyListener.DelayDoListener l, final long delayMillis) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    l.delayDo(delayMillis);
                }
            }, delayMillis);
        }

        public void mHandlePost(BuActyListener.DelayDoListener l) {
            // A zero delay still goes through the handler, so the listener runs after the current
            // main-thread work finishes.
            mHandlePostDelayed(l, 0);
        }
    }
}
