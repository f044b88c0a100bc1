/*
 * Builds an AT+INVDATA= write request for slave 01 with a function code chosen by the caller. The
 * constructor fills in the register count, the value's byte length and the value. It then computes
 * the CRC over getScopeOfCRC16, and finally modbusLen from the scope plus the CRC, which needs
 * crc16 already set.
 */
package com.draradex.localmode.aotai.bean.command;

import com.draradex.localmode.dy_5407_ble.util.HexConversionUtils;

/**
 * 写命令的发送命令实体
 */
public final class SendOfWriteCommand {
    private static final String START = "AT+INVDATA=";
    private static final String END = "\r\n";
    private static final String SLAVE = "01";
    private String modbusLen;
    private String startAddress;
    private String registerSize;
    private String valueLen;
    private String value;
    private String crc16;
    private String function;

    public SendOfWriteCommand(String start, String end, String value, String function) {
        this.function = function;
        this.startAddress = start;
        setRegisterSize(start, end);
        setValueLen(value);
        setValue(value);
        setCRC16();
        setModbusLen();

    }

    private void setModbusLen() {
        String str = getScopeOfCRC16() + getCRC16();
        int len = str.length();
        this.modbusLen = len / 2 + ",";
    }

    /**
     * This method is public, but calling it after construction leaves crc16 and modbusLen as the
     * constructor computed them. The count is inclusive: end minus start plus one.
     */
    public void setRegisterSize(String start, String end) {
        int s = HexConversionUtils.hexToDec_U16(start);
        int e = HexConversionUtils.hexToDec_U16(end);
        String registerSize = HexConversionUtils.decToHex_U16((e - s) + 1);
        this.registerSize = registerSize;
    }

    /**
     * Byte count of the hex value: "000A0014" has 8 characters, so 4 is passed to decToHex_U8. An
     * odd-length value leaves valueLen null.
     */
    private void setValueLen(String value) {
        int len = value.length();
        if (len % 2 > 0) {
            return;
        }
        valueLen = HexConversionUtils.decToHex_U8(len / 2);
    }

    private void setValue(String value) {
        this.value = value;
    }

    public String getCRC16() {
        return crc16;
    }

    private void setCRC16() {
        String scopeOfCRC16 = getScopeOfCRC16();
        String crc = HexConversionUtils.getCRC16(scopeOfCRC16);
        crc = HexConversionUtils.reverseHex(crc);
        crc16 = crc;
    }

    private String getScopeOfCRC16() {
        // Function 06 omits registerSize and valueLen, so its frame carries only the address and
        // the value; any other function code includes both.
        if (function.equals("06")) {
            return SLAVE + function + startAddress + value;
        } else
            return SLAVE + function + startAddress + registerSize + valueLen + value;
    }

    @Override
    public String toString() {
        String str = START + modbusLen + getScopeOfCRC16() + crc16 + END;
        return str.toUpperCase();
    }
}
