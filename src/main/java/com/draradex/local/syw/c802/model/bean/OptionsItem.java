package com.draradex.local.syw.c802.model.bean;

/**
 * 选项
 * One entry of the two-level safety-standard picker: its position in the item's option ranges
 * (index) and the part of the option's text that the picker shows (label).
 */
public class OptionsItem {

    private int index;
    private String label;

    /**
     * @param key   the option's key in the item's option ranges
     * @param value the option's whole text
     */
    public OptionsItem(int index, int key, String value, String label) {
        this.index = index;
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The picker shows each option's toString().
     */
    @Override
    public String toString() {
        // The picker shows exactly this label, so the label alone decides what the user reads.
        return label;
    }
}
