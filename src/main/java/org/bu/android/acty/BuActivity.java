/*
 * Base activity that registers itself with a BuApplication while alive and puts an action bar
 * above its content. initBuBar(int) inflates the layout and reuses a BuActionBar already inside
 * it. Otherwise it wraps the layout in a vertical LinearLayout under a new bar. Either way it then
 * hands the bar to the subclass's initBuBar(BuActionBar). The home and option helpers build bar
 * actions through BuActivityHolder.
 */
package org.bu.android.acty;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import org.bu.android.boot.BuApplication;
import org.bu.android.widget.BuActionBar;

public abstract class BuActivity extends FragmentActivity {
    private BuActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Under any other Application type, registration and removal are both skipped.
        if (getApplication() instanceof BuApplication) {
            ((BuApplication) getApplication()).addActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getApplication() instanceof BuApplication) {
            ((BuApplication) getApplication()).removeActivity(this);
        }
    }

    /** sets the layout as content under the action bar, then fills the bar */
    public void initBuBar(int layoutResId) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Inflating against the LinearLayout root without attaching gives the content LinearLayout
        // params, which the cast below relies on.
        View content = getLayoutInflater().inflate(layoutResId, root, false);
        mActionBar = BuActivityHolder.findActionBar(content);
        if (mActionBar == null) {
            mActionBar = new BuActionBar(this);
            root.addView(mActionBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
            // Zero height with weight 1 makes the content fill the space left below the bar.
            lp.height = 0;
            lp.weight = 1;
            root.addView(content, lp);
            setContentView(root);
        } else {
            setContentView(content);
        }
        // Runs in both branches, so subclasses always get a non-null bar.
        initBuBar(mActionBar);
    }

    public abstract void initBuBar(BuActionBar actionBar);

    /**
     * Null until initBuBar(int) has run.
     */
    public BuActionBar getBuActionBar() {
        return mActionBar;
    }

    public void setActionBarHomeAction(BuActionBar bar, BuActivityHolder.OnOptionListener l) {
        bar.setHomeAction(BuActivityHolder.getOptionAction(this, l));
    }

    public void setActionBarOptionAction(BuActionBar bar, BuActivityHolder.OnOptionListener l) {
        bar.addAction(BuActivityHolder.getOptionAction(this, l));
    }

    public void softInputAdjustResize() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
