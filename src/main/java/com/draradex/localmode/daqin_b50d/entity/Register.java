/*
 * Pairs an integer address with a string value, which default to 0 and an empty string.
 */
package com.draradex.localmode.daqin_b50d.entity;

import com.draradex.localmode.daqin_b50d.util.HexConversionUtils;

import java.io.Serializable;

public final class Register implements Serializable {

    private int address = 0;
    private String value = "";

    public int getAddress() {
        return address;
    }

    /**
     * Computed from address on every call, not stored.
     */
    public String getHexAddress() {
        return HexConversionUtils.decToHex_U16(address);
    }

    public void setAddress(int address) {
        this.address = address;
    }

    /**
     * setValue accepts null, so this getter turns null back into an empty string and callers never
     * receive null.
     */
    public String getValue() {
        return this.value == null ? "" : this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
