package com.draradex.local.syw.c802.model.bean;

/**
 * 选项
 * One entry of the two-level safety-standard picker: its position in the item's option ranges
 * (index), the option key, the option's whole text (value) and the part of it the picker shows
 * (label).
 */
public class OptionsItem {

    private int index;
    private int key;
    private String value;
    private String label;

    public OptionsItem(int index, int key, String value, String label) {
        this.index = index;
        this.key = key;
        this.value = value;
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
        return label;
    }
}
