/*
 * A LinearLayout that inflates a layout holding three item views, fills them from info objects
 * chosen by item type, and reports clicks to an optional listener as the matching type. Callers
 * pass infos to reset to set each item's title, icon, description, visibility and background.
 * Clicks are dropped while no listener is set.
 */
package com.beltezo.android.risk.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.widget.MainIndexBtmItemLT;

/**
 * 首页中间一行的三个入口
 */
public class V3ItemCenterRow extends LinearLayout implements View.OnClickListener {


    public interface ItemCenterRowListener {
        void onItemClick(V3ItemCenterRowInfo.V3ItemCenterItemTp tp);
    }

    private MainIndexBtmItemLT app_1, app_2, app_3;

    private ItemCenterRowListener itemCenterRowListener;


    public void setItemCenterRowListener(ItemCenterRowListener itemCenterRowListener) {
        this.itemCenterRowListener = itemCenterRowListener;
    }

    public V3ItemCenterRow(Context context) {
        this(context, null);
    }

    public V3ItemCenterRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the three items as children, which init needs,
        // since findViewById finds nothing before inflation.
        LayoutInflater.from(this.getContext()).inflate(R.layout.v3_risk_main_index_itm_center, this);
        init();
    }


    /**
     * A null array is ignored; each info is sent to the item named by its type, so two infos of
     * the same type leave the later one shown, and a null element throws.
     */
    public void reset(V3ItemCenterRowInfo... rowInfos) {
        if (null == rowInfos) {
            return;
        }
        for (V3ItemCenterRowInfo info : rowInfos) {
            if (info.getTp() == V3ItemCenterRowInfo.V3ItemCenterItemTp.app_1) {
                reset(app_1, info);
            } else if (info.getTp() == V3ItemCenterRowInfo.V3ItemCenterItemTp.app_2) {
                reset(app_2, info);
            } else if (info.getTp() == V3ItemCenterRowInfo.V3ItemCenterItemTp.app_3) {
                reset(app_3, info);
            }
        }
    }

    private void reset(MainIndexBtmItemLT app, V3ItemCenterRowInfo info) {
        app.reset(info.getTitle(), info.getIcon(), info.getDesc());
        // Hidden items become GONE, so the row gives their space to the visible ones.
        app.setVisibility(info.isVisible() ? View.VISIBLE : View.GONE);

        // A background of 0 or less is skipped, leaving whatever background the item already had.
        if (info.getBackground() > 0) {
            app.setBackgroundResource(info.getBackground());
        }
    }


    private void init() {

        app_1 = (MainIndexBtmItemLT) findViewById(R.id.app_1);
        app_2 = (MainIndexBtmItemLT) findViewById(R.id.app_2);
        app_3 = (MainIndexBtmItemLT) findViewById(R.id.app_3);

        app_1.setOnClickListener(this);
        app_2.setOnClickListener(this);
        app_3.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by id, so the three items need distinct ids.
        if (v.getId() == app_1.getId()) {
            if (null != itemCenterRowListener) {
                itemCenterRowListener.onItemClick(V3ItemCenterRowInfo.V3ItemCenterItemTp.app_1);
            }
        } else if (v.getId() == app_2.getId()) {
            if (null != itemCenterRowListener) {
                itemCenterRowListener.onItemClick(V3ItemCenterRowInfo.V3ItemCenterItemTp.app_2);
            }
        } else if (v.getId() == app_3.getId()) {
            if (null != itemCenterRowListener) {
                itemCenterRowListener.onItemClick(V3ItemCenterRowInfo.V3ItemCenterItemTp.app_3);
            }
        }
    }
}
