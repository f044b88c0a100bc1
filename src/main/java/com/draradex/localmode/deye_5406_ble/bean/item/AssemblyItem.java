/*
 * Joins two registers with register 1's hex before register 0's, so register 1 forms the leading
 * digits of the combined value.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import java.io.Serializable;

public class AssemblyItem extends BaseItemEntity implements Serializable {

    @Override
    public String getAllRegisterValues() {
        return getRegisters().get(1).getValue() + getRegisters().get(0).getValue();
    }
}
