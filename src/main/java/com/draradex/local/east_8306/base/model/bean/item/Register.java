package com.draradex.local.east_8306.base.model.bean.item;

import java.io.Serializable;

/**
 * One 16-bit register: its address and its value, both as 4-digit hex (e.g. "2125", "00FA"); the
 * value stays empty until the register is read or set.
 */
public class Register implements Serializable {

    private String address;
    private String value;

    /**
     * The value starts as null, not "", so callers must treat null as not yet read.
     */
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
}
