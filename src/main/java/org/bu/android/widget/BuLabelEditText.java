package org.bu.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.bu.android.R;

/**
 * 标签 + 输入框 + 单位
 */
public class BuLabelEditText extends LinearLayout {

    protected TextView label;
    protected EditText dis;
    protected TextView append;

    public BuLabelEditText(Context context) {
        this(context, null);
    }

    public BuLabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(pad * 5);
        label = new TextView(context);
        label.setTextColor(0xff333333);
        label.setTextSize(16);
        addView(label);
        dis = new EditText(context);
        dis.setSingleLine(true);
        dis.setBackground(null);
        dis.setTextSize(16);
        dis.setTextColor(0xff333333);
        dis.setHintTextColor(0xff999999);
        dis.setPadding(pad, 0, pad, 0);
        addView(dis, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        append = new TextView(context);
        append.setTextColor(0xff333333);
        append.setVisibility(View.GONE);
        addView(append);

        TypedArray a = styled(context, attrs, label, dis);
        if (a.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_append)) {
            setAppend(a.getString(R.styleable.Bu_Label_Dis_Arrow_bu_append));
        }
        a.recycle();
    }

    /** Sets the label, value, hint, colours and gravity that the label rows share; the caller recycles. */
    static TypedArray styled(Context context, AttributeSet attrs, TextView label, TextView dis) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Bu_Label_Dis_Arrow);
        if (a.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_label)) {
            label.setText(a.getString(R.styleable.Bu_Label_Dis_Arrow_bu_label));
        }
        if (a.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_dis)) {
            dis.setText(a.getString(R.styleable.Bu_Label_Dis_Arrow_bu_dis));
        }
        if (a.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_dis_hint)) {
            dis.setHint(a.getString(R.styleable.Bu_Label_Dis_Arrow_bu_dis_hint));
        }
        if (a.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_lable_text_color)) {
            label.setTextColor(a.getColor(R.styleable.Bu_Label_Dis_Arrow_bu_lable_text_color, 0));
        }
        if (a.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_dis_text_color)) {
            dis.setTextColor(a.getColor(R.styleable.Bu_Label_Dis_Arrow_bu_dis_text_color, 0));
        }
        if (a.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_dis_gravity)) {
            dis.setGravity(a.getInt(R.styleable.Bu_Label_Dis_Arrow_bu_dis_gravity, 0));
        }
        return a;
    }

    public EditText get() {
        return dis;
    }

    public Editable getText() {
        return dis.getText();
    }

    public String getDis() {
        return dis.getText().toString();
    }

    public void setDis(String text) {
        dis.setText(text);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setAppend(String text) {
        append.setText(text);
        append.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void focus() {
        dis.requestFocus();
    }

    /**
     * 在输入框上显示提示(null清除)并获取焦点
     */
    public void focus(String msg) {
        dis.setError(msg);
        dis.requestFocus();
    }

    public void inputNumber() {
        dis.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void inputDecimal() {
        dis.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public void inputPhone() {
        dis.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public void inputVisiblePwd() {
        dis.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    public void maxLenght(int max) {
        dis.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
    }

    public void addTextChangedListener(TextWatcher watcher) {
        dis.addTextChangedListener(watcher);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        dis.setEnabled(enabled);
    }
}
