/*
 * Lays its children side by side, each exactly one container wide, and shows one page at a time by
 * scrolling horizontally. While the finger is down, drags scroll the content with it. On release,
 * setToScreen picks the page by a quarter-width threshold, animates there through the Scroller and
 * computeScroll, and reports the result through PageListener. mCurScreen is the one page index
 * that layout, touch handling and setToScreen all share.
 */
package org.bu.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页视图：每个子视图占一屏
 */
public class BuPagerScrollView extends ViewGroup {

    public interface PageListener {
        void page(int page);

        void onMove();
    }

    private Scroller mScroller;
    /**
     * Index of the page shown or being animated to; onLayout restores the scroll position from it.
     */
    private int mCurScreen;
    private PageListener pageListener;
    private float mLastX, mDownX;
    private boolean mDragging;
    /**
     * Minimum horizontal travel, in pixels, before a gesture counts as a page drag.
     */
    private int mTouchSlop;

    public BuPagerScrollView(Context context) {
        this(context, null);
    }

    public BuPagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public int getCurScreen() {
        return mCurScreen;
    }

    public void setToScreen(int whichScreen) {
        // Clamps the index to the valid pages; with no children, min gives -1 and max lifts it
        // back to 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int delta = whichScreen * getWidth() - getScrollX();
        if (delta != 0) {
            if (pageListener != null) {
                pageListener.onMove();
            }
            // The duration equals the distance in milliseconds: moving from page 0 to page 1 on a
            // 1080px-wide view scrolls 1080px over 1080ms.
            mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
            invalidate();
        }
        // The page is reported even when no scroll was needed, for example after a drag released
        // below the threshold.
        mCurScreen = whichScreen;
        if (pageListener != null) {
            pageListener.page(mCurScreen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is forced to the container's exact measured size, which makes each one a
        // full page.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i occupies x from i*width to (i+1)*width, so page i is in view at scrollX
            // i*width.
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Snaps only when no animation is running, so a relayout during a scroll does not cut the
        // animation short.
        if (mScroller.isFinished()) {
            scrollTo(mCurScreen * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        // Advances the Scroller by one frame and keeps redrawing until it reports the animation
        // finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
            mLastX = ev.getX();
            if (pageListener != null) {
                pageListener.onMove();
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Records a starting point for the move handler when no child consumed the down event.
            mDownX = mLastX = ev.getX();
            return true;
        case MotionEvent.ACTION_MOVE:
            // Scrolls by the finger's movement since the last event: a finger moving 10px left
            // raises scrollX by 10 and reveals more of the next page.
            scrollBy((int) (mLastX - ev.getX()), 0);
            mLastX = ev.getX();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            float dx = ev.getX() - mDownX;
            int page = mCurScreen;
            // A release more than a quarter width from the down point turns one page. On a 1080px
            // view, a dx of -300 passes -270 and goes to the next page, while -200 snaps back;
            // setToScreen clamps the result at the ends.
            if (dx < -getWidth() / 4) {
                page++;
            } else if (dx > getWidth() / 4) {
                page--;
            }
            mDragging = false;
            setToScreen(page);
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
