/*
 * Builds a vertical stack of full-width buttons. Each builderItem call appends one button, in call
 * order, and returns it so the caller can attach its click handler.
 */
package org.bu.android.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 菜单按钮列表
 */
public class BuMenuItemPop extends LinearLayout {

    public BuMenuItemPop(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public Button builderItem(String text) {
        Button btn = new Button(getContext());
        btn.setText(text);
        addView(btn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return btn;
    }
}
