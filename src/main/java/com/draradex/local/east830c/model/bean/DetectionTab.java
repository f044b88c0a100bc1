/*
 * Holds a tab's label and its two background resource ids, and picks the text colour and
 * background from an enable flag that starts false and changes only through setEnable.
 */
package com.draradex.local.east830c.model.bean;

import com.draradex.local.east830c.R;

public final class DetectionTab {

    private String text;
    private boolean enable;
    private int background_enable;
    private int background_disable;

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

    /**
     * Returns a colour resource id, not a resolved colour value.
     */
    public int getTextColor() {
        return isEnable() ? R.color.local_white : R.color.local_hintColor;
    }

    public int getBackground() {
        return isEnable() ? background_enable : background_disable;
    }
}
