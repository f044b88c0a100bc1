/*
 * Holds the resource ids for one tab: its title and its icons for the normal and selected states.
 * The two text colours are static constants, so every tab uses the same normal and selected
 * colours.
 */
package com.draradex.localmode.dy_5407_ble.bean;

import com.draradex.localmode.dy_5407_ble.R;

/**
 * 自定义的Tab实体
 */
public final class TabEntity {
    public static final int textColorRes_normal = R.color.local_dy_5407_tab_normal_color;
    public static final int textColorRes_select = R.color.local_dy_5407_tab_selected_color;
    private int titleRes;
    private int iconRes_normal;// 正常图标
    private int iconRes_select;// 选中图标

    /**
     * The arguments come icons first and title last, which is not the order the fields are
     * declared in.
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
}
