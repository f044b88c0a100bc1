/*
 * Holds one register's address and hex value as strings. Both getters return "" in place of null,
 * so callers can concatenate, parse or switch on them without null checks.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import java.io.Serializable;

public final class RegisterEntity implements Serializable {
    private String address;
    private String value;

    public String getAddress() {
        return address != null ? address : "";
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getValue() {
        return value != null ? value : "";
    }

    public void setValue(String value) {
        this.value = value;
    }
}
