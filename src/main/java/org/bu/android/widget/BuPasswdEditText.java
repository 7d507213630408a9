/*
 * A BuLabelEditText whose inherited dis field is switched to password text input, so the entered
 * characters are masked.
 */
package org.bu.android.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 密码输入框
 */
public class BuPasswdEditText extends BuLabelEditText {

    public BuPasswdEditText(Context context) {
        this(context, null);
    }

    public BuPasswdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        dis.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
