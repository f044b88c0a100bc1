/*
 * Builds the AT+INVDATA= line that wraps a Modbus read request for slave 01. The CRC covers slave,
 * function, start address and register count, and it is passed through reverseHex before it is
 * stored. The length prefix is the frame's byte count, CRC included, followed by a comma, so the
 * constructor must compute the CRC first. toString joins prefix, length, frame, CRC and a newline
 * in uppercase.
 */
package com.draradex.localmode.daqin_b50d.command;

import com.draradex.localmode.daqin_b50d.util.HexConversionUtils;

public final class SendOfReadCommand {

    /**
     * Every request built here addresses slave 01.
     */
    private static final String SLAVE = "01";
    private static final String START = "AT+INVDATA=";
    private static final String END = "\n";

    private String function;
    private String startAddress;
    private String registerSize;
    private String crc16;
    private String modbusLen;

    public SendOfReadCommand(String function, String start, String size) {
        this.function = function;
        this.startAddress = start;
        this.registerSize = size;
        // setModbusLen reads crc16, so it must run after setCRC16.
        setCRC16();
        setModbusLen();
    }

    private void setModbusLen() {
        String crc16Scope = getScopeOfCRC16();
        String loopCheck = getCrc16();
        int len = (crc16Scope + loopCheck).length();
        // For "01" + "03" + "0000" + "000A" (12 characters) plus a 4-character CRC, 16 / 2 = 8
        // gives "8,".
        this.modbusLen = len / 2 + ",";
    }

    /**
     * 由起止寄存器地址计算寄存器数目，返回16进制形式。
     *
     * @param start 开始寄存器地址
     * @param end   截至寄存器地址
     */
    private String getRegisterSize(String start, String end) {
        // Both ends count, so start "0000" and end "0009" give 9 − 0 + 1 = 10, returned by
        // decToHex_U16.
        int start_s = HexConversionUtils.hexToDec_U16(start);
        int end_s = HexConversionUtils.hexToDec_U16(end);
        return HexConversionUtils.decToHex_U16(end_s - start_s + 1);
    }

    private void setCRC16() {
        String modbusCRC16 = getScopeOfCRC16();
        String crc16 = HexConversionUtils.getCRC16(modbusCRC16);
        // Modbus RTU sends the CRC low byte first, and getCRC16's result passes through reverseHex
        // before it is stored.
        this.crc16 = HexConversionUtils.reverseHex(crc16);
    }

    private String getScopeOfCRC16() {
        return SLAVE + function + startAddress + registerSize;
    }

    @Override
    public String toString() {
        // The result always ends with a newline, e.g. "AT+INVDATA=8,01030000000A" + CRC + "\n".
        String text = START + modbusLen + getScopeOfCRC16() + crc16 + END;
        return text.toUpperCase();
    }

    //region StartAddress
    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        // crc16 and modbusLen are computed only in the constructor and are not recomputed here.
        this.startAddress = startAddress;
    }
    //endregion

    //region RegisterSize
    public String getRegisterSize() {
        return registerSize;
    }

    public void setRegisterSize(String registerSize) {
        this.registerSize = registerSize;
    }
    //endregion

    //region CRC16
    public String getCrc16() {
        return crc16;
    }

    public void setCrc16(String crc16) {
        this.crc16 = crc16;
    }
    //endregion

}
