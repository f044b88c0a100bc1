/*
 * Builds the "AT+INVDATA=" text line that writes a hex value into a register range of slave 01
 * using Modbus function 10. The constructor fills address, register count, function, value byte
 * count and value, then computes the CRC over all of them and finally the total byte length from
 * body plus CRC; moving setCRC16 earlier would leave fields out of the checksum. toString emits
 * prefix, length with comma, body, CRC and newline in upper case.
 */
package com.draradex.localmode.deye_5406_ble.bean.command;

import com.draradex.localmode.deye_5406_ble.util.HexConversionUtils;

public final class SendOfWriteCommand {

    private static final String START = "AT+INVDATA=";
    private static final String END = "\n";
    private static final String SLAVE = "01";

    /**
     * 总的字节数
     */
    private String modbusLen;

    /**
     * 写功能码
     */
    private String function;

    /**
     * 起始地址
     */
    private String startAddress;

    /**
     * 寄存器个数
     */
    private String registerSize;

    /**
     * 写入的值的长度
     */
    private String valueLen;

    /**
     * 写入的值
     */
    private String value;

    /**
     * CRC16校验码
     */
    private String crc16;

    /**
     * 写入地址范围的数据
     *
     * @param startAddress 起始地址
     * @param endAddress   结束地址
     * @param value        写入的值
     */
    public SendOfWriteCommand(String startAddress, String endAddress, String value) {
        setStartAddress(startAddress);

        // Inclusive range, so writing "0010" through "0011" gives a count of 2.
        setRegisterSize(startAddress, endAddress);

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
        // Example with four-digit address, count and CRC, a two-digit byte count and value
        // "00010002": 2+2+4+4+2+8+4 = 26 digits, so 13 bytes and "13,".
        int modbusLen = (getScopeOfCRC16() + getCRC16()).length() / 2;
        this.modbusLen = modbusLen + ",";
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
     * 设置写入的寄存器个数
     * <p>
     * 例如从A写到B，则寄存器个数就是 B-A + 1
     *
     * @param startAddress 开始地址
     * @param endAddress   结束地址
     */
    public void setRegisterSize(String startAddress, String endAddress) {
        // Public, but calling it after construction does not refresh crc16 or modbusLen.
        int start = HexConversionUtils.hexToDec_U16(startAddress);
        int end = HexConversionUtils.hexToDec_U16(endAddress);

        int size = end - start + 1;

        this.registerSize = HexConversionUtils.decToHex_U16(size);
    }

    public String getValueLen() {
        return valueLen;
    }

    /**
     * 设置值的长度(16进制)
     *
     * @param value 值
     */
    private void setValueLen(String value) {
        // An odd-length value is not whole bytes, so valueLen is left unassigned. For "00010002"
        // the count is 4 bytes, written through decToHex_U8.
        if(value.length()%2>0) return;
        int dateLen = value.length() / 2;
        valueLen = HexConversionUtils.decToHex_U8(dateLen);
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
        String modbusRTU = getScopeOfCRC16();

        crc16 = HexConversionUtils.getCRC16(modbusRTU);
        crc16 = HexConversionUtils.reverseHex(crc16);
    }

    /**
     * 求CRC校验的范围
     */
    private String getScopeOfCRC16() {
        return SLAVE + function + startAddress + registerSize + valueLen + value;
    }

    @Override
    public String toString() {
        String command = START + getModbusLen() + getScopeOfCRC16() + crc16 + END;
        return command.toUpperCase();
    }
}
