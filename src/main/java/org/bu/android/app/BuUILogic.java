/*
 * Abstract base that binds an owner of type T to a view holder of type V; subclasses implement
 * initUI and View.OnClickListener's onClick, and may override the empty onResume, onPause and
 * onActivityResult hooks.
 */
package org.bu.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public abstract class BuUILogic<T, V> implements View.OnClickListener {
    protected T mActivity;
    protected V mViewHolder;

    public BuUILogic(T t, V v) {
        this.mActivity = t;
        this.mViewHolder = v;
    }

    public abstract void initUI(Bundle savedInstanceState, Object... params);

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
