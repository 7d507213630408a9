/*
 * Adapts a list of any item type to BuMenu's ListView, giving one centred text row per item.
 */
package org.bu.android.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * BuMenu 的列表适配器，每行显示 toString()
 */
public class BuMenuAdapter<T> extends BaseAdapter {

    public interface OnBuMenuItemListener<T> {
        void onItemClick(int position, T t);
    }

    private Context mContext;
    private List<T> items;

    public BuMenuAdapter(Context context, List<T> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives an empty menu instead of failing here.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is: styling happens only when a new TextView is created,
        // while the text is reset on every call.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(mContext);
            // Converts 14dp to pixels, so it gives 28px at density 2.
            int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setTextColor(0xff333333);
        }
        // String.valueOf shows a null item as the text null.
        tv.setText(String.valueOf(getItem(position)));
        return tv;
    }
}
