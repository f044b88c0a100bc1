/*
 * Stores one register's address and hex data. Both getters return "" in place of null, which lets
 * callers treat a missing value as empty.
 */
package com.draradex.localControl.invt_ble.bean.item;

import java.io.Serializable;

/**
 * <pre>
 * desc   : 对应的寄存器数据
 * </pre>
 */
public final class RegisterEntity implements Serializable {

    private String address; // 通讯地址,指的起始的寄存器地址
    private String value;//此寄存器的数据


    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
