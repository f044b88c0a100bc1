/*
 * Describes one tab by its icon resource id for the normal state, its icon resource id for the
 * selected state, and its title resource id. The text colour resource ids for the two states are
 * static, so every tab shares them. The setters let a caller change an icon or the title after
 * construction.
 */
package com.draradex.localmode.deye_5406_wifi.bean;

import com.draradex.localmode.deye_5406_wifi.R;

public final class TabEntity {
    /**
     * Both colour ids are read from R when the class loads and cannot be set per instance.
     */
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
