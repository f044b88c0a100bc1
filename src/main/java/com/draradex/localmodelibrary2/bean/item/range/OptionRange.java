package com.draradex.localmodelibrary2.bean.item.range;

import android.os.Parcelable;
import android.util.SparseArray;

/**
 * Holds option labels keyed by the int read from each option's "key".
 */
public class OptionRange extends Range implements Parcelable {
    private SparseArray<String> options;

    public OptionRange(SparseArray<String> options) {
        this.options = options;
    }

    public SparseArray<String> getOptions() {
        return options;
    }
}
