/*
 * Builds a clickable row in code: an icon that stays hidden unless an image attribute is set, a
 * label, a right-aligned value and a › arrow. XML attributes are applied through
 * BuLabelEditText.styled, which is given the label and value views. setTagDis stores an int key
 * alongside the shown value, and getDisTag returns it later. focus(String) shows an error on the
 * value and focuses the row.
 */
package org.bu.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.bu.android.R;

/**
 * 标签 + 值 + 箭头，可点击的行
 */
public class BuLabelValueArrow extends LinearLayout {

    protected ImageView icon;
    protected TextView label;
    protected TextView dis;
    protected TextView arrow;
    private Object disTag;

    public BuLabelValueArrow(Context context) {
        this(context, null);
    }

    public BuLabelValueArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // pad is 10dp in pixels, so at density 2.0 it is 20, and the minimum height is five times
        // that, 50dp.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(pad * 5);
        icon = new ImageView(context);
        icon.setVisibility(View.GONE);
        addView(icon);
        label = new TextView(context);
        label.setTextColor(0xff333333);
        label.setTextSize(16);
        label.setPadding(pad, 0, 0, 0);
        addView(label);
        dis = new TextView(context);
        dis.setTextColor(0xff666666);
        dis.setHintTextColor(0xff999999);
        dis.setTextSize(15);
        dis.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        dis.setPadding(pad, 0, pad, 0);
        // Width 0 with weight 1 gives the value all the width left between label and arrow, which
        // keeps the arrow at the right edge.
        addView(dis, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        arrow = new TextView(context);
        arrow.setText("›");
        arrow.setTextSize(20);
        arrow.setTextColor(0xff999999);
        addView(arrow);

        TypedArray a = BuLabelEditText.styled(context, attrs, label, dis);
        if (a.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_img)) {
            icon.setImageDrawable(a.getDrawable(R.styleable.Bu_Label_Dis_Arrow_bu_img));
            icon.setVisibility(View.VISIBLE);
        }
        // The drawable has already been taken out, so the TypedArray can be recycled here.
        a.recycle();
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setDis(CharSequence text) {
        dis.setText(text);
    }

    public String getDis() {
        return dis.getText().toString();
    }

    /**
     * 显示值，并记下其对应的key
     */
    public void setTagDis(int key, String text) {
        // The key is boxed to an Integer and stays null until this is called; setDis changes only
        // the text, so after it the key may no longer match the shown value.
        disTag = key;
        dis.setText(text);
    }

    public Object getDisTag() {
        return disTag;
    }

    public void focus() {
        requestFocus();
    }

    /**
     * 在值上显示提示(null清除)
     */
    public void focus(String msg) {
        dis.setError(msg);
        requestFocus();
    }
}
