/*
 * Starts the given activity class from the given BuActivity, putting the supplied extras on the
 * intent.
 */
package org.bu.android.acty;

import android.content.Intent;
import android.os.Bundle;

public class BuActyGo {
    protected BuActivity mActivity;
    protected Class<?> actyClass;

    public BuActyGo(BuActivity t, Class<?> actyClass) {
        this.mActivity = t;
        this.actyClass = actyClass;
    }

    public void go(Bundle extras) {
        Intent intent = new Intent(mActivity, actyClass);
        intent.putExtras(extras);
        mActivity.startActivity(intent);
    }
}
