/*
 * Builds action bar items and finds or adds a BuActionBar in a view tree. getOptionAction turns an
 * OnOptionListener into a bar action that shows an icon when getResId is not -1, and a text label
 * otherwise. findActionBar searches depth-first. attachActionBar adds a bar only to a vertical
 * LinearLayout.
 */
package org.bu.android.acty;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.bu.android.widget.BuActionBar;

public class BuActivityHolder {

    public static abstract class OnOptionListener {

        public abstract int getResId();

        public int getTxtId() {
            return -1;
        }

        public abstract void callback(Activity activity);
    }

    public static BuActionBar.Action getOptionAction(final Context context, final OnOptionListener l) {
        // An icon takes precedence. A listener returning 5 for getResId gets an icon action even
        // if it also gives a text id.
        if (l.getResId() != -1) {
            return new BuActionBar.AbstractAction(l.getResId()) {
                @Override
                public void performAction(View view) {
                    // The context must be an Activity, because the callback receives it cast to
                    // one.
                    l.callback((Activity) context);
                }
            };
        }
        // With both ids at -1, the action gets an empty label.
        return new BuActionBar.AbstractAction(l.getTxtId() == -1 ? "" : context.getString(l.getTxtId())) {
            @Override
            public void performAction(View view) {
                l.callback((Activity) context);
            }
        };
    }

    /** the BuActionBar inside view; none there, a new one on top of a vertical LinearLayout view */
    public static BuActionBar attachActionBar(View view) {
        BuActionBar bar = findActionBar(view);
        if (bar == null && view instanceof LinearLayout
                && ((LinearLayout) view).getOrientation() == LinearLayout.VERTICAL) {
            // Inserted at index 0 so the bar sits above the existing children.
            bar = new BuActionBar(view.getContext());
            ((LinearLayout) view).addView(bar, 0, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Null when the view holds no bar and is not a vertical LinearLayout.
        return bar;
    }

    static BuActionBar findActionBar(View view) {
        if (view instanceof BuActionBar) {
            return (BuActionBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched in order, and the first bar found at any depth is returned.
            for (int i = 0; i < group.getChildCount(); i++) {
                BuActionBar bar = findActionBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }
}
