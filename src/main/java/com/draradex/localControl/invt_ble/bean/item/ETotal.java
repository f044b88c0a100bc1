/*
 * Narrows the joined register string to only the first two registers, in order, so each base
 * parser that calls getAllRegisterValues sees just those.
 */
package com.draradex.localControl.invt_ble.bean.item;

import java.io.Serializable;
import java.util.List;

/**
 * 合并前两个寄存器的数据
 */
public class ETotal extends BaseItemEntity implements Serializable {

    @Override
    protected String getAllRegisterValues() {
        // At least two registers are needed; fewer make get(1) throw.
        List<RegisterEntity> registers = getRegisters();
        StringBuilder sb = new StringBuilder();
        sb.append(registers.get(0).getValue());
        sb.append(registers.get(1).getValue());
        return sb.toString();
    }
}
