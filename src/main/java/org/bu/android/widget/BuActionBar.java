package org.bu.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.bu.android.R;

/**
 * 标题栏：左侧返回(home)、分隔图、居中标题、右侧操作按钮
 */
public class BuActionBar extends RelativeLayout {

    public interface Action {
        void performAction(View view);
    }

    public abstract static class AbstractAction implements Action {
        private String text;
        private int drawable;

        public AbstractAction(String text) {
            this.text = text;
        }

        public AbstractAction(int drawable) {
            this.drawable = drawable;
        }

        public String getText() {
            return text;
        }

        public int getDrawable() {
            return drawable;
        }

        public abstract void performAction(View view);
    }

    private LinearLayout homeLayout;
    private ImageView homeSplit;
    private TextView titleView;
    private LinearLayout actions;

    public BuActionBar(Context context) {
        this(context, null);
    }

    public BuActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int h = dp(48);
        setMinimumHeight(h);
        homeLayout = new LinearLayout(context);
        homeLayout.setId(R.id.actionbar_home_bg);
        homeLayout.setGravity(Gravity.CENTER_VERTICAL);
        homeSplit = new ImageView(context);
        homeSplit.setId(R.id.home_split);
        homeSplit.setVisibility(View.GONE);
        homeLayout.addView(homeSplit);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(homeLayout, lp);

        titleView = new TextView(context);
        titleView.setId(R.id.actionbar_title);
        titleView.setTextColor(0xffffffff);
        titleView.setTextSize(18);
        titleView.setSingleLine(true);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);

        actions = new LinearLayout(context);
        actions.setId(R.id.actionbar_actions);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(actions, lp);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WM_ActionBar);
        if (a.hasValue(R.styleable.WM_ActionBar_wm_title)) {
            setTitle(a.getString(R.styleable.WM_ActionBar_wm_title));
        }
        Drawable bg = a.getDrawable(R.styleable.WM_ActionBar_wm_ac_backgroud);
        a.recycle();
        if (bg != null) {
            setBackground(bg);
        } else if (getBackground() == null) {
            setBackgroundColor(0xff3c8fe0);
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 左侧返回按钮，null时隐藏
     */
    public void setHomeAction(Action action) {
        View old = homeLayout.findViewById(R.id.actionbar_home_btn);
        if (old != null) {
            homeLayout.removeView(old);
        }
        if (action != null) {
            View v = createActionView(action);
            v.setId(R.id.actionbar_home_btn);
            homeLayout.addView(v, 0);
        }
    }

    public void setHomeSplite(int drawableRes) {
        homeSplit.setImageResource(drawableRes);
        homeSplit.setVisibility(View.VISIBLE);
    }

    public void addAction(Action action) {
        actions.addView(createActionView(action));
    }

    public void removeAllActions() {
        actions.removeAllViews();
    }

    private View createActionView(final Action action) {
        View view;
        int drawable = action instanceof AbstractAction ? ((AbstractAction) action).getDrawable() : 0;
        if (drawable != 0) {
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(drawable);
            iv.setScaleType(ImageView.ScaleType.CENTER);
            view = iv;
        } else {
            TextView tv = new TextView(getContext());
            tv.setText(action instanceof AbstractAction ? ((AbstractAction) action).getText() : "");
            tv.setTextColor(0xffffffff);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            view = tv;
        }
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setMinimumWidth(dp(48));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        return view;
    }
}
