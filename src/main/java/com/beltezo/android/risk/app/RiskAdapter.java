package com.beltezo.android.risk.app;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class RiskAdapter<D> extends BaseAdapter {
    protected List<D> datas;

    public RiskAdapter(List<D> datas) {
        this.datas = datas;
    }

    public void refresh(List<D> datas) {
        this.datas = datas == null ? new ArrayList<D>() : datas;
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
}
