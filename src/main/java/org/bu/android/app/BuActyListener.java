/*
 * Declares DelayDoListener, the callback that BuLogic runs after a delay.
 */
package org.bu.android.app;

public interface BuActyListener {

    interface DelayDoListener {
        void delayDo(long delayMillis);
    }
}
