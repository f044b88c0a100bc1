/*
 * Builds the text that asks the device for a range of registers: "AT+INVDATA=", a byte count and a
 * comma, slave 01, function 03, the start address, the register count, the CRC of those bytes as
 * reordered by reverseHex, and CRLF, all in uppercase. The constructor's order is needed: the
 * register count must be set before the CRC, which covers it, and the CRC must be set before the
 * length, which counts it.
 */
package com.draradex.localmode.dy_5407_ble.bean.command;

import com.draradex.localmode.dy_5407_ble.util.HexConversionUtils;

public final class SendOfReadCommand {
    private static final String START = "AT+INVDATA=";//起始字符串
    private static final String END = "\r\n";//结束字符串
    private static final String SLAVE = "01";//从站地址
    private static final String FUNCTION = "03";//功能码
    private String modbusLen;//modbus长度
    private String startAddress;//开始地址
    private String registerSize;//寄存器数量
    private String crc16;//CRC16校验码

    public SendOfReadCommand(String startAddress, String endAddress) {
        this.startAddress = startAddress;
        this.registerSize = getRegisterSize(startAddress, endAddress);
        setCRC16();
        // Must run after setCRC16, because the length includes the CRC's characters.
        setModbusLen();
    }

    private void setModbusLen() {
        String ranges = this.getScopeOfCRC16() + this.getCrc16();
        // Counts hex pairs over the covered bytes plus the CRC. Example: if the address, count and
        // CRC are four characters each, that is 2+2+4+4+4 = 16 characters, which gives "8,".
        int modbus = ranges.length() / 2;
        this.modbusLen = modbus + ",";
    }

    private String getRegisterSize(String startAddress, String endAddress) {
        int start = HexConversionUtils.hexToDec_U16(startAddress);
        int end = HexConversionUtils.hexToDec_U16(endAddress);
        // The range includes both ends: start 0 and end 9 give 10 registers, which is then
        // converted back to hex.
        int size = end - start + 1;
        return HexConversionUtils.decToHex_U16(size);
    }

    private void setCRC16() {
        String ranges = getScopeOfCRC16();
        String crc16 = HexConversionUtils.getCRC16(ranges);
        this.crc16 = HexConversionUtils.reverseHex(crc16);
    }

    private String getScopeOfCRC16() {
        return SLAVE + FUNCTION + startAddress + registerSize;
    }

    @Override
    public String toString() {
        return (START + modbusLen + getScopeOfCRC16() + crc16 + END).toUpperCase();
    }

    public String getStartAddress() {
        return startAddress;
    }

    /**
     * The setters change only their own field; the CRC and length worked out in the constructor
     * are not recomputed, so toString keeps the old values.
     */
    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getRegisterSize() {
        return registerSize;
    }

    public void setRegisterSize(String registerSize) {
        this.registerSize = registerSize;
    }

    public String getCrc16() {
        return crc16;
    }

    public void setCrc16(String crc16) {
        this.crc16 = crc16;
    }

}
