/*
 * Holds one tab's Android resource IDs: a normal icon, a selected icon and a title string. The
 * text-colour IDs are shared by every tab.
 */
package com.draradex.localControl.invt_ble.bean;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.draradex.localControl.invt_ble.R;

public final class TabEntity {

    /**
     * These are static, so the normal and selected text colours are the same for all tabs; only
     * the icons and the title vary per instance.
     */
    @ColorRes
    public static final int textColorRes_normal = R.color.local_invt_ble_text_secondary;
    @ColorRes
    public static final int textColorRes_select = R.color.local_invt_ble_theme;

    @DrawableRes
    private int iconRes_normal;

    @DrawableRes
    private int iconRes_select;

    @StringRes
    private int titleRes;

    /**
     * Arguments are stored as given, in the order normal icon, selected icon, title.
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
