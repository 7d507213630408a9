/*
 * A ListView with a tip row as header and another as footer that offers pull-to-refresh and
 * load-more through IXListViewListener. A downward drag released at the top starts a refresh, and
 * reaching the footer by scrolling or tapping it starts a load. refreshing and loading keep the
 * two apart and block repeats. Only onRefreshComplete clears them and restores the tip texts, so
 * it has to be called after either one finishes.
 */
package org.bu.android.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的列表，始终带有一个头部(刷新提示)，故条目位置从1开始
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private TextView header, footer;
    private IXListViewListener mListener;
    /**
     * Both features are on by default; refreshing and loading are set only by this class and
     * cleared only by onRefreshComplete.
     */
    private boolean pullRefresh = true, pullLoad = true, refreshing, loading;
    private float mDownY = -1;

    public PullListView(Context context) {
        this(context, null);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = tip(context, "下拉刷新");
        // Header and footer are added as non-selectable extra rows, so adapter positions are
        // shifted by one and getCount includes both rows.
        addHeaderView(wrap(header), null, false);
        footer = tip(context, "查看更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(wrap(footer), null, false);
        // The list listens to its own scrolling, so a later setOnScrollListener call replaces this
        // listener and stops automatic loading.
        super.setOnScrollListener(this);
    }

    private TextView tip(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xff999999);
        // Gives 12dp of vertical padding in pixels, which is 24px at density 2.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    private View wrap(View v) {
        // Hiding the tip inside this wrapper collapses the row to zero height while the header or
        // footer row stays in the list.
        LinearLayout ll = new LinearLayout(getContext());
        ll.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return ll;
    }

    public void setXListViewListener(IXListViewListener l) {
        mListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
        header.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void onRefreshComplete() {
        refreshing = loading = false;
        header.setText("下拉刷新");
        footer.setText("查看更多");
    }

    private void loadMore() {
        // Skipped while disabled, already loading, refreshing or without a listener, so repeated
        // scroll stops or taps start only one load.
        if (pullLoad && !loading && !refreshing && mListener != null) {
            loading = true;
            footer.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = ev.getY();
            break;
        case MotionEvent.ACTION_UP:
            if (pullRefresh && !refreshing && !loading && mListener != null && mDownY >= 0
                    && getFirstVisiblePosition() == 0 && ev.getY() - mDownY > header.getHeight() * 2) {
                refreshing = true;
                header.setText("正在刷新...");
                mListener.onRefresh();
            }
            // Resetting means an up event with no recorded down cannot trigger a refresh.
            mDownY = -1;
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so 10 items give a count of 12 with last index
        // 11, which is the footer. Loading starts once the list stops with the footer in view.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
