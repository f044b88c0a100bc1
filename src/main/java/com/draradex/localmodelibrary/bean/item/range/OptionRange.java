/*
 * Range subtype holding the choices of a selection item, each label stored under its integer
 * option key in a SparseArray.
 */
package com.draradex.localmodelibrary.bean.item.range;

import android.util.SparseArray;

/**
 * 选项范围
 */
public class OptionRange extends Range {

    private SparseArray<String> options;

    public OptionRange(SparseArray<String> options) {
        this.options = options;
    }

    public SparseArray<String> getOptions() {
        return options;
    }
}
