/*
 * Base list adapter over a list of items plus an owner object; subclasses supply getView. refresh
 * swaps in a new list and redraws, and item ids are simply positions.
 */
package org.bu.android.app;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BuAdapter<T, D> extends BaseAdapter {
    protected T mActivity;
    protected List<D> datas;

    public BuAdapter(T t, List<D> datas) {
        this.mActivity = t;
        this.datas = datas;
    }

    public void refresh(List<D> datas) {
        // The list is kept as given, and getCount reads its size, so it must not be null.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public D getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * An inner class tied to one adapter instance; init fills the row from its item.
     */
    public abstract class ItemViewHolder {
        protected View convertView;

        public ItemViewHolder(View convertView) {
            this.convertView = convertView;
        }

        protected abstract void init(D item);
    }
}
