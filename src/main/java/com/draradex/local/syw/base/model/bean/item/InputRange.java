/*
 * Holds an inclusive numeric interval that BaseItem uses to check typed input and to build range
 * hints. min and max are stored as given, with no check that min is not above max. It is
 * Parcelable so it can travel inside a parceled item: writeToParcel writes min then max, and the
 * Parcel constructor reads them back in that same order.
 */
package com.draradex.local.syw.base.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 范围
 */
public final class InputRange implements Parcelable {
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

    protected InputRange(Parcel in) {
        this.min = in.readDouble();
        this.max = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.min);
        dest.writeDouble(this.max);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<InputRange> CREATOR = new Parcelable.Creator<InputRange>() {
        @Override
        public InputRange createFromParcel(Parcel source) {
            return new InputRange(source);
        }

        @Override
        public InputRange[] newArray(int size) {
            return new InputRange[size];
        }
    };
}
