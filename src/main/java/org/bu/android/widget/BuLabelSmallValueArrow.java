/*
 * Row of label, value and arrow with smaller text: after the parent constructor builds it, label
 * and value go from 16 and 15 to 14 and 13.
 */
package org.bu.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 小字号的 BuLabelValueArrow
 */
public class BuLabelSmallValueArrow extends BuLabelValueArrow {

    public BuLabelSmallValueArrow(Context context) {
        this(context, null);
    }

    public BuLabelSmallValueArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        label.setTextSize(14);
        dis.setTextSize(13);
    }
}
