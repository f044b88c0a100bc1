package com.taltafen.module.rnCharts.bean;

import android.graphics.Bitmap;

/**
 * An icon under the x axis at a whole x value: its name, the value that names its drawable
 * (icon_weather_&lt;value&gt;) and the bitmap loaded for it.
 */
public class XIconData {
    private int x;
    private String name;
    private String value;
    private Bitmap iconBitmap;

    /**
     * The bitmap is not loaded here and stays null until setIconBitmap, so drawing code must allow
     * for a missing icon.
     */
    public XIconData(int x, String name, String value) {
        this.x = x;
        this.name = name;
        this.value = value;
    }

    public int getX() {
        return x;
    }

    public String getValue() {
        return value;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }
}
