/*
 * A plain LinearLayout, horizontal by default; both constructors only pass their arguments on and
 * add no behaviour.
 */
package org.bu.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 可滑出操作的行
 */
public class BuSlideView extends LinearLayout {

    public BuSlideView(Context context) {
        super(context);
    }

    public BuSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
