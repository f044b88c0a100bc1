/*
 * Describes a range of addresses, from startAddress to endAddress, together with a read code and a
 * write code. Addresses are stored as ints. The hex getters pass them through
 * HexConversionUtils.decToHex_U16 on every call, so the hex strings are never cached and always
 * follow the latest setter.
 */
package com.draradex.localmode.daqin_b50d.entity;

import com.draradex.localmode.daqin_b50d.util.HexConversionUtils;

import java.io.Serializable;

/**
 * Being Serializable lets instances, with all four fields, travel through Java serialization.
 */
public class InstructionGroup implements Serializable {

    private int startAddress;
    private int endAddress;
    private String readCode;
    private String writeCode;

    public int getStartAddress() {
        return startAddress;
    }

    public String getStartHexAddress() {
        return HexConversionUtils.decToHex_U16(startAddress);
    }

    public String getEndHexAddress() {
        return HexConversionUtils.decToHex_U16(endAddress);
    }

    public void setStartAddress(int startAddress) {
        this.startAddress = startAddress;
    }

    public int getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(int endAddress) {
        this.endAddress = endAddress;
    }

    public String getReadCode() {
        return readCode;
    }

    public void setReadCode(String readCode) {
        this.readCode = readCode;
    }

    public String getWriteCode() {
        return writeCode;
    }

    public void setWriteCode(String writeCode) {
        this.writeCode = writeCode;
    }
}
