/*
 * Pairs a register address with its value, both as strings; each getter returns an empty string
 * instead of null when its field is unset.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import java.io.Serializable;

/**
 * 单个寄存器数据
 */
public final class RegisterEntity implements Serializable {
    private String address;
    private String value;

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
