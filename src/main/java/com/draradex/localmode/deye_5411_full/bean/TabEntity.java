/*
 * Describes one tab as three Android resource ids: icons for the normal and selected states and a
 * title string, while the two static constants give the text colors shared by every tab.
 */
package com.draradex.localmode.deye_5411_full.bean;

import com.draradex.localmode.deye_5411_full.R;

public final class TabEntity {
    private int iconRes_normal;
    private int iconRes_select;
    private int titleRes;
    /**
     * These are resource ids taken from R, not color values, so they must be resolved through a
     * Context before use.
     */
    public final static int textColorRes_normal = R.color.local_deye_5411_tab_normal_color;
    public final static int textColorRes_select = R.color.local_deye_5411_tab_selected_color;

    /**
     * Arguments are resource ids in the order normal icon, selected icon, title; nothing is
     * checked here.
     */
    public TabEntity(int iconNormal, int iconSelect, int title){
        this.iconRes_normal = iconNormal;
        this.iconRes_select = iconSelect;
        this.titleRes = title;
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
