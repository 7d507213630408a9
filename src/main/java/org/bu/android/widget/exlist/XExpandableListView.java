/*
 * An ExpandableListView that calls onRefresh when a downward drag, released with the first row
 * visible, exceeds a quarter of the view's height. refreshing blocks further calls until
 * onRefreshComplete, and every event still goes on to the list's own handling.
 */
package org.bu.android.widget.exlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * 可下拉刷新的分组列表
 */
public class XExpandableListView extends ExpandableListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;
    private boolean refreshing;
    /**
     * -1 means no down event is recorded; it is reset after every up.
     */
    private float mDownY = -1;

    public XExpandableListView(Context context) {
        super(context);
    }

    public XExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListener = l;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (!refreshing && mListener != null && mDownY >= 0 && getFirstVisiblePosition() == 0
                    && ev.getY() - mDownY > getHeight() / 4) {
                refreshing = true;
                mListener.onRefresh();
            }
            mDownY = -1;
        }
        return super.onTouchEvent(ev);
    }
}
