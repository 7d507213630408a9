// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.HeaderGridView): headers and footers as full-width rows.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HeaderGridView extends GridView {

    private final List<View> mHeaders = new ArrayList<View>();
    private final List<View> mFooters = new ArrayList<View>();

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Call before setAdapter. */
    public void addHeaderView(View v) {
        mHeaders.add(new FullWidthLayout(v));
    }

    /** Call before setAdapter. */
    public void addFooterView(View v) {
        mFooters.add(new FullWidthLayout(v));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(mHeaders.isEmpty() && mFooters.isEmpty() ? adapter : new FixedAdapter(adapter));
    }

    private int columns() {
        int n = getNumColumns();
        return n > 0 ? n : 1;
    }

    /** Holds a header or footer and measures it as wide as the grid. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(View v) {
            super(HeaderGridView.this.getContext());
            addView(v, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            HeaderGridView g = HeaderGridView.this;
            int w = g.getMeasuredWidth() - g.getPaddingLeft() - g.getPaddingRight();
            super.onMeasure(w > 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY) : widthMeasureSpec,
                    heightMeasureSpec);
        }
    }

    /** Empty cell that takes the height of the cells left of it in its row. */
    private static class Filler extends View {
        private final int column;

        Filler(Context context, int column) {
            super(context);
            this.column = column;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int h = 0;
            if (getParent() instanceof ViewGroup) {
                ViewGroup p = (ViewGroup) getParent();
                int idx = p.indexOfChild(this);
                for (int k = 1; k <= column && idx - k >= 0; k++) {
                    h = Math.max(h, p.getChildAt(idx - k).getMeasuredHeight());
                }
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
        }
    }

    /** Puts each header (footer) at the start of its own row above (below) the wrapped adapter's cells. */
    private class FixedAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        FixedAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                });
            }
        }

        private int innerCount() {
            return mAdapter == null ? 0 : mAdapter.getCount();
        }

        private int paddedInnerCount() {
            int c = columns();
            return (innerCount() + c - 1) / c * c;
        }

        @Override
        public int getCount() {
            return (mHeaders.size() + mFooters.size()) * columns() + paddedInnerCount();
        }

        /** position in the wrapped adapter */
        private int inner(int position) {
            return position - mHeaders.size() * columns();
        }

        private boolean isInner(int position) {
            return inner(position) >= 0 && inner(position) < innerCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return isInner(position) && mAdapter.isEnabled(inner(position));
        }

        @Override
        public Object getItem(int position) {
            return isInner(position) ? mAdapter.getItem(inner(position)) : null;
        }

        @Override
        public long getItemId(int position) {
            return isInner(position) ? mAdapter.getItemId(inner(position)) : -1;
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter == null ? 1 : mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return isInner(position) ? mAdapter.getItemViewType(inner(position)) : ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int c = columns();
            int headerCells = mHeaders.size() * c;
            if (isInner(position)) {
                return mAdapter.getView(inner(position), convertView, parent);
            }
            if (position % c != 0) {
                return new Filler(parent.getContext(), position % c);
            }
            if (position < headerCells) {
                return mHeaders.get(position / c);
            }
            return mFooters.get((position - headerCells - paddedInnerCount()) / c);
        }
    }
}
