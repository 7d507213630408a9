/*
 * Shows a dialog along the bottom of the screen that holds either a list of items or a view the
 * caller supplies, with a cancel button under it. Both public show methods build the content and
 * hand it to the private show. That method wraps the content, creates a new Dialog and stores it
 * in mDialog. dismiss closes whichever dialog was stored last, whether a list row or the cancel
 * button called it.
 */
package org.bu.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.bu.android.R;

import java.util.List;

/**
 * 底部弹出菜单
 */
public class BuMenu<T> {

    private Context mContext;
    /**
     * Holds the most recently shown dialog and stays null until the first show, which is why
     * dismiss checks it.
     */
    private Dialog mDialog;

    public BuMenu(Context context) {
        this.mContext = context;
    }

    /**
     * 列表选择，点击后回调所选位置及项并关闭
     */
    public void show(View anchor, final List<T> items, final BuMenuAdapter.OnBuMenuItemListener<T> l) {
        ListView listView = new ListView(mContext);
        listView.setId(R.id.common_listView);
        listView.setAdapter(new BuMenuAdapter<T>(mContext, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight onto items because this list has no header or footer
                // rows, and the listener, if any, runs before the menu closes.
                if (l != null) {
                    l.onItemClick(position, items.get(position));
                }
                dismiss();
            }
        });
        show(listView);
    }

    public void show(View anchor, BuMenuMaster.BuMenuListener l) {
        // The listener receives this menu so that the view it builds can close the menu with
        // dismiss.
        show(l.getMenus(this));
    }

    private void show(View menus) {
        LinearLayout root = new LinearLayout(mContext);
        root.setId(R.id.ll_pop);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        root.addView(menus, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button cancel = new Button(mContext);
        cancel.setId(R.id.menu_cancel);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Every call makes a new Dialog and replaces the stored one.
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        // The transparent window background, bottom gravity and full-width layout together make
        // the white root appear as a sheet along the bottom edge of the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.show();
    }

    public void dismiss() {
        // Does nothing before any show or after the dialog has closed, so the item click and the
        // cancel button can both call it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
