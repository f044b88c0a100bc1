/*
 * Describes one tab by three resource IDs: the normal icon, the selected icon, and the title.
 * Icons and titles vary per tab, while the two text colours are shared constants for every tab.
 */
package com.draradex.localmode.daqin_b50d.entity;

import com.draradex.localmode.daqin_b50d.R;

public final class MainTab {

    private int iconRes_normal;
    private int iconRes_select;
    private int titleRes;

    /**
     * These hold colour resource IDs, not resolved colour values, so they must be resolved through
     * a Context or Resources before use.
     */
    public static final int textColorRes_normal = R.color.local_daqin_text_secondary;
    public static final int textColorRes_select = R.color.local_daqin_theme;

    public MainTab(int iconRes_normal, int iconRes_select, int titleRes) {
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
