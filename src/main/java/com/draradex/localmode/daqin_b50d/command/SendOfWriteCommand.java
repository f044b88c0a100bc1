/*
 * Builds the AT+INVDATA= line that wraps a Modbus write request for slave 01. A function 06 frame
 * carries slave, function, address and value; any other function also carries the register count
 * and a one-byte count of data bytes. The constructor works out the byte count, then the CRC, then
 * the length prefix, and each step depends on the one before. setRegisterSize(start, end) changes
 * the count afterwards without recomputing the CRC or length.
 */
package com.draradex.localmode.daqin_b50d.command;

import com.draradex.localmode.daqin_b50d.util.HexConversionUtils;

public final class SendOfWriteCommand {

    private static final String SLAVE = "01";

    private static final String START = "AT+INVDATA=";

    private static final String END = "\n";

    private String function;//功能码
    private String startAddress;//写起始地址
    private String registerSize;//写寄存器数目
    private String valueLen; //数据域字节数
    private String value;//数据域
    private String crc16;//校验码
    private String modbusLen;//指令字节数

    public SendOfWriteCommand(String function, String start, String size, String value) {
        this.function = "10";
        setStartAddress(start);
        this.registerSize = size;
        this.function = function;
        // Two hex characters make one byte, so "000A0014" gives 8 / 2 = 4, passed to decToHex_U8;
        // an odd-length value leaves valueLen null.
        setValueLen(value);
        setValue(value);
        // The CRC is computed before setModbusLen, which counts the CRC characters.
        setCRC16();
        setModbusLen();
    }

    //region ModbusLen
    public String getModbusLen() {
        return modbusLen;
    }

    private void setModbusLen() {
        String crc16Scope = getScopeOfCRC16();
        String loopCheck = getCRC16();
        int len = (crc16Scope + loopCheck).length();
        // For function 06, "01" + "06" + "0010" + "000A" (12 characters) plus a 4-character CRC
        // gives 16 / 2 = 8, so "8,".
        this.modbusLen = len / 2 + ",";
    }
    //endregion

    //region Function
    public String getFunction() {
        return function;
    }
    //endregion

    //region StartAddress
    public String getStartAddress() {
        return startAddress;
    }

    private void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }
    //endregion

    //region RegisterSize
    public String getRegisterSize() {
        return registerSize;
    }

    /**
     * 由起止寄存器地址计算寄存器数目，以16进制形式保存。
     *
     * @param start 开始寄存器地址
     * @param end   截至寄存器地址
     */
    public void setRegisterSize(String start, String end) {
        // Both ends count, so start "0010" and end "0011" give 0x11 − 0x10 + 1 = 2 registers.
        int start_s = HexConversionUtils.hexToDec_U16(start);
        int end_s = HexConversionUtils.hexToDec_U16(end);
        String size = HexConversionUtils.decToHex_U16(end_s - start_s + 1);
        this.registerSize = size;
    }
    //endregion

    //region ValueLength
    public String getValueLen() {
        return valueLen;
    }

    private void setValueLen(String value) {
        int size = value.length();
        // Odd length cannot be split into bytes, so valueLen keeps its previous value.
        if (size % 2 > 0)//数据长度异常
        {
            return;
        } else {
            size = size / 2;
            String valueLen = HexConversionUtils.decToHex_U8(size);
            this.valueLen = valueLen;
        }
    }
    //endregion

    //region Value
    public String getValue() {
        return value;
    }

    private void setValue(String value) {
        this.value = value;
    }
    //endregion

    //region CRC16
    public String getCRC16() {
        return crc16;
    }

    private void setCRC16() {
        String modbusCRC16 = getScopeOfCRC16();
        String crc16 = HexConversionUtils.getCRC16(modbusCRC16);
        this.crc16 = HexConversionUtils.reverseHex(crc16);
    }

    private String getScopeOfCRC16() {
        // Function 06 frames omit the count fields, so a 10 frame reads "01" + "10" + "0010" +
        // "0002" + "04" + "000A0014", while a 06 frame reads "01" + "06" + "0010" + "000A".
        if (function.equals("06")) {
            return SLAVE + function + startAddress + value;
        } else {
            return SLAVE + function + startAddress + registerSize + valueLen + value;
        }
    }
    //endregion

    @Override
    public String toString() {
        // The frame is rebuilt here from the current fields, but crc16 and modbusLen come from the
        // constructor.
        String text = START + getModbusLen() + getScopeOfCRC16() + crc16 + END;
        return text.toUpperCase();
    }

}
