/*
 * Holds the options of a choice item as a map from int option keys to display text, and carries
 * that map across a Parcel.
 */
package com.draradex.localmodelibrary2.bean.item.range;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class OptionRange extends Range implements Parcelable {
    private SparseArray<String> options;

    public OptionRange(SparseArray<String> options) {
        this.options = options;
    }

    public SparseArray<String> getOptions() {
        return options;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSparseArray(options);
    }

    protected OptionRange(Parcel in) {
        super(in);
        // Range writes and reads nothing, so the sparse array is the first value read here and
        // lines up with the single value writeToParcel writes.
        options = in.readSparseArray(String.class.getClassLoader());
    }

    public static final Creator<OptionRange> CREATOR = new Creator<OptionRange>() {
        @Override
        public OptionRange createFromParcel(Parcel in) {
            return new OptionRange(in);
        }

        @Override
        public OptionRange[] newArray(int size) {
            return new OptionRange[size];
        }
    };
}
