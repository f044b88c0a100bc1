/*
 * Joins two register values in reverse order, putting register 1 first; the item must have at
 * least two registers.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import java.io.Serializable;

public class AssemblyItem extends BaseItemEntity implements Serializable {

    @Override
    public String getAllRegisterValues() {
        String registerParent = null;
        // With register 0 holding 1234 and register 1 holding 0001, the result is 00011234; any
        // registers past index 1 are ignored.
        String registerValue = getRegisters().get(1).getValue();
        String registerChild = getRegisters().get(0).getValue();

        registerParent = registerValue + registerChild;

        return registerParent;
    }
}
