/*
 * Stores the normal-icon, selected-icon and title resource ids for one tab, plus two text-color
 * resource ids shared by every tab.
 */
package com.draradex.localmode.aotai.bean;

import com.draradex.localmode.aotai.R;

public final class TabEntity {
    private int iconRes_select;
    private int iconRes_normal;
    private int titleRes;

    /**
     * Parameters come in normal, selected, title order, unlike the field declarations; swapping
     * the first two arguments would show each icon in the wrong state.
     */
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

    /**
     * Static and final, so every TabEntity uses the same selected and normal text colors from
     * R.color.
     */
    public static final int textColorRes_select = R.color.local_dy_5407_tab_selected_color;
    public static final int textColorRes_normal = R.color.local_dy_5407_tab_normal_color;
}
