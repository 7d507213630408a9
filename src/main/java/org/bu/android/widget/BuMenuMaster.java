/*
 * Declares the callback that supplies the content view shown inside BuMenu.
 */
package org.bu.android.widget;

import android.view.View;

public interface BuMenuMaster {

    interface BuMenuListener {
        /** 返回菜单中显示的内容 */
        View getMenus(BuMenu menu);
    }
}
