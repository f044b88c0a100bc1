/*
 * Base type for an item's allowed values; it has no state of its own, so it writes nothing to a
 * Parcel and reads nothing back.
 */
package com.draradex.localmodelibrary2.bean.item.range;

import android.os.Parcel;
import android.os.Parcelable;

public class Range  implements Parcelable {


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public Range() {

    }

    /**
     * Subclass Parcel constructors call this first; it reads no bytes, so their own reads start at
     * the parcel's current position.
     */
    protected Range(Parcel in) {
    }

    public static final Creator<Range> CREATOR = new Creator<Range>() {
        @Override
        public Range createFromParcel(Parcel in) {
            return new Range(in);
        }

        @Override
        public Range[] newArray(int size) {
            return new Range[size];
        }
    };

}
