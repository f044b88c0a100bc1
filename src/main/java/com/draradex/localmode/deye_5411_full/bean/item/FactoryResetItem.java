/*
 * Collapses bits 0 and 1 of the item's 16-bit register value to "0001" when both are set and to
 * "0000" otherwise. It writes that value into the first register, then lets the base single-choice
 * parser build the display from the rewritten value.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class FactoryResetItem extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingSingleChoiceValues() {
        String allHex = getAllRegisterValues();

        //先转为高八位在前的实际二进制
        String binary_16 = HexConversionUtils.hexToBinary_16(allHex, false);

        //Bit0
        boolean bit0 = HexConversionUtils.getBitValue(binary_16, 0);
        //Bit1
        boolean bit1 = HexConversionUtils.getBitValue(binary_16, 1);

        //Both bits set maps to "0001", anything else to "0000"
        boolean equalsState = bit0 && bit1;
        String newValue = "0000";
        if (equalsState) {
            newValue = "0001";
        }

        // This overwrites the raw register value, so later reads of the first register see "0000"
        // or "0001" instead of what was received. It must come before the super call for the base
        // parser to use it.
        RegisterEntity registerEntity = getRegisters().get(0);
        registerEntity.setValue(newValue);
        super.parsingSingleChoiceValues();
    }
}
