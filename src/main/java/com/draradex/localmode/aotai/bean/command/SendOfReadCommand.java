/*
 * Builds an AT+INVDATA= read request for slave 01 with function 03. The constructor first computes
 * the inclusive register count. It then computes the CRC over slave, function, address and count,
 * and finally modbusLen from that scope plus the CRC. setModbusLen reads crc16, so it must run
 * after setCRC16.
 */
package com.draradex.localmode.aotai.bean.command;

import com.draradex.localmode.dy_5407_ble.util.HexConversionUtils;

/**
 * 读命令的发送命令实体
 */
public final class SendOfReadCommand {
    private static final String START = "AT+INVDATA=";
    private static final String END = "\r\n";
    private static final String SLAVE = "01";
    private static final String FUNCTION = "03";
    private String modbusLen;
    private String startAddress;
    private String registerSize;
    private String crc16;

    public SendOfReadCommand(String start, String end) {
        this.startAddress = start;
        this.registerSize = getRegisterSize(start, end);
        setCRC16();
        setModbusLen();
    }

    private void setModbusLen() {
        String str = getScopeOfCRC16() + getCrc16();
        int len = str.length();
        // The byte count is half the hex length: with a four-digit address, count and CRC, the 16
        // characters give "8,".
        this.modbusLen = len / 2 + ",";
    }

    /**
     * The range is inclusive: start 0000 and end 0009 give 9 - 0 + 1 = 10 registers, which
     * decToHex_U16 then hex-encodes.
     */
    private String getRegisterSize(String start, String end) {
        int s = HexConversionUtils.hexToDec_U16(start);
        int e = HexConversionUtils.hexToDec_U16(end);
        return HexConversionUtils.decToHex_U16((e - s) + 1);
    }

    private void setCRC16() {
        String scopeOfCRC16 = getScopeOfCRC16();
        String crc = HexConversionUtils.getCRC16(scopeOfCRC16);
        crc = HexConversionUtils.reverseHex(crc);
        crc16 = crc;
    }

    private String getScopeOfCRC16() {
        return SLAVE + FUNCTION + startAddress + registerSize;
    }

    @Override
    public String toString() {
        String str = START + modbusLen + getScopeOfCRC16() + crc16 + END;
        return str.toUpperCase();
    }

    public String getStartAddress() {
        return startAddress;
    }

    /**
     * The setters change fields only: crc16 and modbusLen are not recomputed, yet toString
     * rebuilds the scope from the current fields.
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
