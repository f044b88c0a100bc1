/*
 * Holds an inclusive numeric interval and carries it across Android Parcels. writeToParcel writes
 * min and then max, and the Parcel constructor reads them back in that same order, so the two must
 * change together.
 */
package com.draradex.localmodelibrary2.bean.item.range;

import android.os.Parcel;

/**
 * 输入范围（含最小值与最大值）
 */
public class InputRange extends Range {

    private double min;
    private double max;

    public InputRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    /**
     * Both bounds count as inside. For the range 0..10, the value 10 gives false and 10.5 gives
     * true. NaN fails both comparisons, so it counts as in range.
     */
    public boolean isOutOfRange(double value) {
        return value < min || value > max;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order at the constructor must match this write order, or min and max come back
        // swapped.
        dest.writeDouble(min);
        dest.writeDouble(max);
    }

    protected InputRange(Parcel in) {
        super(in);
        min = in.readDouble();
        max = in.readDouble();
    }

    public static final Creator<InputRange> CREATOR = new Creator<InputRange>() {
        @Override
        public InputRange createFromParcel(Parcel in) {
            return new InputRange(in);
        }

        @Override
        public InputRange[] newArray(int size) {
            return new InputRange[size];
        }
    };
}
