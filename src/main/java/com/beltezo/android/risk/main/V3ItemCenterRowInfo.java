/*
 * Read-only description of one center-row slot: type, title, icon, description, visibility and
 * background.
 */
package com.beltezo.android.risk.main;

/**
 * One slot of V3ItemCenterRow.
 */
public class V3ItemCenterRowInfo {

    /**
     * Identifies one of three app slots.
     */
    public enum V3ItemCenterItemTp {
        app_1, app_2, app_3
    }

    private V3ItemCenterItemTp tp;
    private String title;
    private int icon;
    private String desc;
    /**
     * Slots are visible unless changed elsewhere; background 0 means no resource id was set.
     */
    private boolean visible = true;
    private int background = 0;

    public V3ItemCenterItemTp getTp() {
        return tp;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getBackground() {
        return background;
    }
}
