package com.draradex.localControl.invt_ble.bean.command;

import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;

/**
 * 发送的写入指令。<br>
 * Send write command.
 */
public final class SendOfWriteCommand {

    private String modbusLen;        // modbus的长度；

    private String function;        // 功能码。10/06;
    private String startAddress;    // 寄存起始地址。0000;
    private String registerSize;    // 寄存器个数。0002;
    private String valueLen;        // 值的字节数。04;
    private String value;           // 写入的数据。00010000;
    private String crc16;           // crc16。80B1;

    private static final String SLAVE = "01";    // 从机id。
    private static final String START = "AT+INVDATA=";
    private static final String END = "\n";         // (换行，结束标志)

    /**
     * The order matters: registerSize decides function, valueLen and function feed the CRC scope,
     * and the CRC feeds modbusLen.
     */
    public SendOfWriteCommand( String startAddress, String endAddress, String value) {
        setStartAddress(startAddress);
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
        // "/2" 因为要精确到个数，获取范围内字符的长度"/2"就是字节的个数。<br>
        // "/2" Because we want to be precise about the number of bytes,
        // "/2" is to get the number of bytes in the range.<br>
        final int size = (getScopeOfCRC16() + getCRC16()).length() / 2;

        // 添加一个","。<br>
        // Added a ",".
        modbusLen = size + ",";
    }

    public String getFunction() {
        return function;
    }

    private void setFunction() {
        // FUNCTION = "10"
        //            0110-向多个寄存器写数据
        //            Write data to multiple registers
        // FUNCTION = "06"
        //            0106-向单个寄存器写数据
        //            Write data to individual registers

        // "1" 只有一个寄存器。<br>
        // "1" There is only one register.<br>
        if (HexConversionUtils.hexToDec_U16(registerSize) == 1) {
            // For a single register the frame uses 06 and leaves out the count and length fields
            // (see getScopeOfCRC16).
            this.function = "06";
        } else {
            this.function = "10";
        }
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

    public void setRegisterSize(String startAddress, String endAddress) {
        int start = HexConversionUtils.hexToDec_U16(startAddress);
        int end = HexConversionUtils.hexToDec_U16(endAddress);
        int value = end - start + 1;
        this.registerSize = HexConversionUtils.decToHex_U16(value);
    }

    public String getValueLen() {
        return valueLen;
    }

    /**
     * With an odd-length value valueLen stays null, and for multiple registers the frame then
     * contains "null".
     */
    private void setValueLen(String value) {
        int len = value.length();
        if (len % 2 > 0) {
            return;
        }
        len /= 2;
        // The length is the number of bytes, e.g. "00010000" → 4 → "04".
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
        crc16 = HexConversionUtils.getCRC16(getScopeOfCRC16());
        crc16 = HexConversionUtils.reverseHex(crc16);
    }

    // 获取CRC16校验和的范围。<br>
    // Gets the range of the CRC16 sum.
    private String getScopeOfCRC16() {
        // "1" 只有一个寄存器。<br>
        // "1" There is only one register.<br>
        if (HexConversionUtils.hexToDec_U16(registerSize) == 1) {
            // In the 06 form the address is followed directly by the value, with no register count
            // or byte count.
            return SLAVE
                    + function
                    + startAddress
                    + value;
        }
        return SLAVE
                + function
                + startAddress
                + registerSize
                + valueLen
                + value;
    }

    @Override
    public String toString() {
        // 五部分合并起来为[蓝牙指令格式]。<br>
        // The five parts are combined into the [bluetooth command format].<br>
        return (START
                + getModbusLen()
                + getScopeOfCRC16()
                + crc16
                + END).toUpperCase();
    }
}
