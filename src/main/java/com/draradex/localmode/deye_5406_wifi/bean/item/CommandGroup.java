package com.draradex.localmode.deye_5406_wifi.bean.item;

import java.io.Serializable;

/**
 * One read of a catalog: the register range from startAddress to endAddress, both included, as
 * four hex digits each (e.g. "0003" to "0012"). Filled by Gson from the asset.
 */
public final class CommandGroup implements Serializable {
    /**
     * The example range "0003" to "0012" covers 16 registers: 0x12 - 0x03 + 1.
     */
    private String startAddress;
    private String endAddress;

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }
}
