/*
 * Base for outgoing commands. It stores an inclusive register range in decimal and derives the
 * register count and hex forms from it. Each subclass supplies the Modbus scope content and stores
 * its CRC through setCRC16.
 */
package com.draradex.localmode.deye_5411_full.bean.command.base;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

/**
 * 发送的命令模板
 */
public abstract  class SendInstructions {
    protected int startAddress;
    protected int endAddress;
    protected String crc16;
    protected int registerSize;

    /**
     *
     * @param startAddress : 十进制
     * @param endAddress : 十进制
     */
    public SendInstructions(int startAddress, int endAddress){
        this.startAddress = startAddress;
        this.endAddress = endAddress;

        // The range is inclusive, so start 3 and end 4 give 2 registers; end must not be below
        // start for a positive count. The getters below recompute the count from the addresses
        // rather than reading this field.
        registerSize = endAddress - startAddress + 1;
    }

    public int getStartAddress() {
        return startAddress;
    }

    public int getEndAddress() {
        return endAddress;
    }

    public int getRegisterSize(){
        return endAddress - startAddress + 1;
    }

    public String getStartAddressHEX() {
        return HexConversionUtils.decToHex_U16(startAddress);
    }

    public String getEndAddressHEX() {
        return HexConversionUtils.decToHex_U16(endAddress);
    }

    public String getRegisterSizeHex(){
        return HexConversionUtils.decToHex_U16(endAddress - startAddress + 1);
    }

    public String getCRC16() {
        return crc16;
    }

    public void setCRC16(String CRC16) {
        this.crc16 = CRC16;
    }

    public abstract String getScopeContent();
}
