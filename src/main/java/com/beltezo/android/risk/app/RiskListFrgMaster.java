/*
 * Provides a reusable list screen for fragments. The view holder finds a tip text and a
 * PullListView in its root view and attaches the given adapter. It forwards refresh, load-more,
 * click and long-click events to a RiskListFrgListener. Listeners turn pull-to-refresh and
 * pull-to-load on by overriding two getters that default to false. initUI must run before any
 * refresh, getItem or onRefreshComplete call, since it sets the adapter, views and listener that
 * those calls use.
 */
package com.beltezo.android.risk.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beltezo.android.risk.R;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.list.PullListView;

public interface RiskListFrgMaster extends RiskFrgMaster {


    abstract class RiskListFrgViewHolder<D> extends RiskFrgViewHolder {
        RiskListFrgListener listAbsFrgListener;

        protected TextView tip_txt;
        protected PullListView common_listView;
        protected RiskAdapter<D> mAdapter;

        public RiskListFrgViewHolder(View t) {
            super(t);
        }

        @SuppressWarnings("unchecked")
        public void initUI(BuMaster.BuLogic<?, ?> logic, RiskAdapter<D> pAdapter, RiskListFrgListener mListener) {
            listAbsFrgListener = mListener;
            mAdapter = pAdapter;

            tip_txt = (TextView) mT.findViewById(R.id.tip_txt);
            // The empty-list tip stays hidden until a refresh leaves the list empty.
            tip_txt.setText("空空如也~");
            tip_txt.setVisibility(View.GONE);

            common_listView = (PullListView) mT.findViewById(R.id.common_listView);
            // Both pull modes are read from the listener, so the listener must be non-null by this
            // point.
            common_listView.setPullLoadEnable(listAbsFrgListener.getPullLoadEnable());
            common_listView.setPullRefreshEnable(listAbsFrgListener.getPullRefreshEnable());
            common_listView.setAdapter(pAdapter);
            common_listView.setXListViewListener(new PullListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    listAbsFrgListener.onRefresh();
                }

                @Override
                public void onLoadMore() {
                    listAbsFrgListener.onLoadMore();
                }
            });
            common_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listAbsFrgListener.onItemClick(parent, view, position, id);
                }
            });
            common_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    return listAbsFrgListener.onItemLongClick(parent, view, position, id);
                }
            });
        }

        public D getItem(int position) {
            return mAdapter.getItem(position);
        }

        /**
         * Wraps the single item in a new one-element list and passes it to refresh(List); with
         * size 1 the empty tip stays hidden.
         */
        public void refresh(D pro) {
            List<D> pros = new ArrayList<D>();
            pros.add(pro);
            refresh(pros);
        }

        /**
         * Passes an empty list, which makes the empty tip visible.
         */
        public void clear() {
            refresh(new ArrayList<D>());
        }

        /**
         * Hands the list to the adapter first, then toggles the tip: a size of 0 shows it and any
         * other size hides it.
         */
        public void refresh(List<D> pros) {
            mAdapter.refresh(pros);
            if (pros.size() == 0) {
                tip_txt.setVisibility(View.VISIBLE);
            } else {
                tip_txt.setVisibility(View.GONE);
            }
        }

        public void onRefreshComplete() {
            common_listView.onRefreshComplete();
        }

    }

    /**
     * The two getters are package-private, so only subclasses in this package can override them;
     * any other listener keeps both pull modes off.
     */
    abstract class RiskListFrgListener implements PullListView.IXListViewListener, AdapterView.OnItemLongClickListener,
            AdapterView.OnItemClickListener {
        boolean getPullRefreshEnable() {
            return false;
        }

        boolean getPullLoadEnable() {
            return false;
        }
    }
}
