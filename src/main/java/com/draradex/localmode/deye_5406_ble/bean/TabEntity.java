/*
 * Holds the resource IDs one tab needs: an icon for its normal state, an icon for its selected
 * state, and a title. The two text-color constants are shared by every tab. The values are plain
 * int resource references that the caller resolves.
 */
package com.draradex.localmode.deye_5406_ble.bean;

import com.draradex.localmode.deye_5406_ble.R;

/**
 * @description Tabs
 */

public final class TabEntity {

    public static final int textColorRes_normal = R.color.local_deye_5406_tab_normal_color;
    public static final int textColorRes_select = R.color.local_deye_5406_tab_selected_color;

    private int iconRes_normal;
    private int iconRes_select;
    private int titleRes;

    public TabEntity(int iconRes_normal, int iconRes_select, int titleRes) {
        this.iconRes_normal = iconRes_normal;
        this.iconRes_select = iconRes_select;
        this.titleRes = titleRes;
    }

    public int getIconRes_normal() {
        return iconRes_normal;
    }

    public void setIconRes_normal(int iconRes_normal) {
        this.iconRes_normal = iconRes_normal;
    }

    public int getIconRes_select() {
        return iconRes_select;
    }

    public void setIconRes_select(int iconRes_select) {
        this.iconRes_select = iconRes_select;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

}
