/*
 * Pairs an int register address with a text value and carries both across a Parcel, address first
 * and then value.
 */
package com.draradex.localmodelibrary2.bean.item.value;

import android.os.Parcel;
import android.os.Parcelable;

public class Register implements Parcelable {
    private int address;
    private String value;

    /**
     * Only the address is set here; the value stays null until setValue is called or a Parcel
     * supplies one.
     */
    public Register(int address) {
        this.address = address;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order, int then string, so the two methods
        // must change together.
        dest.writeInt(this.address);
        dest.writeString(this.value);
    }

    protected Register(Parcel in) {
        this.address = in.readInt();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<Register> CREATOR = new Parcelable.Creator<Register>() {
        @Override
        public Register createFromParcel(Parcel source) {
            return new Register(source);
        }

        @Override
        public Register[] newArray(int size) {
            return new Register[size];
        }
    };
}
