package com.draradex.local.east_8306.model.bean.resource;

import java.io.Serializable;

/**
 * One read request of a directory: the first and last register address, both inclusive, as 4-digit
 * hex.
 */
public class CommandAddressRange implements Serializable {

    /**
     * The example range "0003" to "0012" covers 16 registers: 0x12 - 0x03 + 1.
     */
    private String startAddress;
    private String endAddress;

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }
}
