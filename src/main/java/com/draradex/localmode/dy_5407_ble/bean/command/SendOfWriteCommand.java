/*
 * Builds the write-registers text: "AT+INVDATA=", a byte count and a comma, slave 01, function 10,
 * the start address, the register count, the value's byte count, the value's hex, the CRC as
 * reordered by reverseHex, and CRLF, in uppercase. Every field the CRC covers is set in the
 * constructor before setCRC16, and setModbusLen runs last because it counts the CRC.
 */
package com.draradex.localmode.dy_5407_ble.bean.command;

import com.draradex.localmode.dy_5407_ble.util.HexConversionUtils;

public final class SendOfWriteCommand {
    private static final String START = "AT+INVDATA=";
    private static final String END = "\r\n";
    private static final String SLAVE = "01";
    private String modbusLen;
    private String function;
    private String startAddress;
    private String registerSize;
    private String valueLen;
    private String value;
    private String crc16;

    public SendOfWriteCommand(String startAddress, String endAddress, String value) {
        setStartAddress(startAddress);
        setRegisterSize(startAddress,endAddress);
        // The function must be set before the CRC, because getScopeOfCRC16 includes it.
        setFunction();
        setValueLen(value);
        setValue(value);
        setCRC16();
        setModbusLen();
    }

    public String getModbusLen() {
        return modbusLen;
    }

    private void setModbusLen() {
        String ranges = this.getScopeOfCRC16() + this.getCRC16();
        // Example: if the address, count and CRC are four characters each and valueLen is two, a
        // value of "0001000A" gives 2+2+4+4+2+8+4 = 26 characters, which makes "13,".
        int modbus = ranges.length() / 2;
        this.modbusLen = modbus + ",";
    }

    public String getFunction() {
        return function;
    }

    private void setFunction() {
        this.function = "10";
    }

    public String getStartAddress() {
        return startAddress;
    }

    private void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getRegisterSize() {
        return registerSize;
    }

    /**
     * Public, unlike the other setters; it recomputes only the register count, with both ends
     * included, and leaves the CRC and length as they were.
     */
    public void setRegisterSize(String startAddress,String endAddress) {
        int start = HexConversionUtils.hexToDec_U16(startAddress);
        int end = HexConversionUtils.hexToDec_U16(endAddress);
        int size = end - start + 1;
        this.registerSize = HexConversionUtils.decToHex_U16(size);
    }

    public String getValueLen() {
        return valueLen;
    }

    private void setValueLen(String value) {
        // A value of odd length leaves valueLen null, and no byte count is stored.
        if (value.length() % 2 > 0) {
            return;
        }
        // Example: "0001000A" has 8 characters, which is 4 bytes, and that count is written as a
        // single hex byte.
        int len = value.length() / 2;
        this.valueLen = HexConversionUtils.decToHex_U8(len);
    }

    public String getValue() {
        return value;
    }

    private void setValue(String value) {
        this.value = value;
    }

    public String getCRC16() {
        return crc16;
    }

    private void setCRC16() {
        String ranges = getScopeOfCRC16();
        String crc16 = HexConversionUtils.getCRC16(ranges);
        this.crc16 = HexConversionUtils.reverseHex(crc16);
    }

    private String getScopeOfCRC16() {
        return SLAVE + function + startAddress + registerSize + valueLen + value;
    }

    @Override
    public String toString() {
        return (START + this.getModbusLen() + getScopeOfCRC16() + crc16 + END).toUpperCase();
    }
}
