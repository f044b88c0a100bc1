/*
 * Adds the start address and register count echoed in a write reply. They are kept as hex text,
 * with getters that turn them into numbers.
 */
package com.draradex.localmode.deye_5411_full.bean.command.base;

import android.text.TextUtils;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

public  class ReceiveWriteInstructions extends  ReceiveInstructions {
    protected String startAddress = "";
    protected String regSize = "";

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getRegSize() {
        return regSize;
    }

    public void setRegSize(String regSize) {
        this.regSize = regSize;
    }

    /**
     * Empty text maps to 0 instead of being parsed; this is the default when a reply is too short
     * to carry the field.
     */
    public int getStartAddressDec(){
        return TextUtils.isEmpty(startAddress) ? 0 : HexConversionUtils.hexToDec_U16(startAddress);
    }

    public int getRegSizeDec(){
        return TextUtils.isEmpty(regSize) ? 0 : HexConversionUtils.hexToDec_U16(regSize);
    }

}
