package com.draradex.local.syw.base.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 寄存器
 * One 16-bit register: its address and its value, both as 4-digit hex (e.g. "3309", "00FA"); the
 * value stays empty until the register is read or set.
 */
public final class Register implements Parcelable {

    private String address;
    private String value;

    public Register(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Reads address then value, the same order writeToParcel writes them.
     */
    protected Register(Parcel in) {
        this.address = in.readString();
        this.value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; a new field has to be written and read at
        // the same place in both.
        dest.writeString(this.address);
        dest.writeString(this.value);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android finds the creator by this public static field name, so it must stay CREATOR.
     */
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
