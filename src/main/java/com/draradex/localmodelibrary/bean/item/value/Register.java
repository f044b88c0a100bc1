/*
 * Parcelable holder pairing one register address with a string value. The address is set on
 * construction and the value is filled in later through setValue. Both fields travel across a
 * Parcel in the same fixed order.
 */
package com.draradex.localmodelibrary.bean.item.value;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 寄存器实体类
 */
public class Register implements Parcelable {

    public static final Creator<Register> CREATOR = new Creator<Register>() {
        @Override
        public Register createFromParcel(Parcel in) {
            return new Register(in);
        }

        @Override
        public Register[] newArray(int size) {
            return new Register[size];
        }
    };

    private int address;
    private String value;

    public Register(int address) {
        this.address = address;
    }

    /**
     * Reads fields in the order writeToParcel writes them, int address then string value; changing
     * one side without the other misreads the parcel.
     */
    protected Register(Parcel in) {
        address = in.readInt();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(address);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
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
}
