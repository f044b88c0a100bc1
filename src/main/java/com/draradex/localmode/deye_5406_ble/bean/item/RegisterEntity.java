/*
 * Holds one register's address and value as strings. Both getters return an empty string instead
 * of null, so item parsers can read values without null checks.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import java.io.Serializable;

/**
 * 小项-值
 */
public final class RegisterEntity implements Serializable {
    private String address; //寄存器地址
    private String value;   //寄存器数值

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
