/*
 * Base fragment that attaches an action bar to its view and gives subclasses small helpers for the
 * host activity. initBuBar(Bundle, View) calls the subclass's initBuBar(BuActionBar) only when
 * BuActivityHolder finds or adds a bar.
 */
package org.bu.android.app;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import org.bu.android.acty.BuActivity;
import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public abstract class BuFragment extends Fragment {
    protected BuActionBar wmActionBar;

    public void initBuBar(Bundle savedInstanceState, View view) {
        wmActionBar = BuActivityHolder.attachActionBar(view);
        // Null when the view contains no bar and its root is not a vertical LinearLayout.
        if (wmActionBar != null) {
            initBuBar(wmActionBar);
        }
    }

    public abstract void initBuBar(BuActionBar actionBar);

    public void setActionBarHomeAction(BuActionBar bar, BuActivityHolder.OnOptionListener l) {
        bar.setHomeAction(BuActivityHolder.getOptionAction(getActivity(), l));
    }

    public BuActivity getBuActivity() {
        // The host must be a BuActivity, or this cast throws.
        return (BuActivity) getActivity();
    }

    public Looper getMainLooper() {
        // Returns the process's main looper, whatever the host is.
        return Looper.getMainLooper();
    }

    public void softInputAdjustResize() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
