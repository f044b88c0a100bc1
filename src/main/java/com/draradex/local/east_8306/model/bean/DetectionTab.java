/*
 * Holds a tab label with an enabled and a disabled background resource, and picks the text color
 * and background from the enabled flag each time they are read.
 */
package com.draradex.local.east_8306.model.bean;

import com.draradex.local.east_8306.R;

public final class DetectionTab {

    private String text;
    private int background_enable;
    private int background_disable;
    /**
     * Defaults to false, so a new tab shows the hint color and disabled background until
     * setEnable(true).
     */
    private boolean enable;

    public DetectionTab(String text, int background_enable, int background_disable) {
        this.text = text;
        this.background_enable = background_enable;
        this.background_disable = background_disable;
    }

    public String getText() {
        return text;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getTextColor() {
        return isEnable() ? R.color.local_white : R.color.local_hintColor;
    }

    public int getBackground() {
        return isEnable() ? background_enable : background_disable;
    }
}
