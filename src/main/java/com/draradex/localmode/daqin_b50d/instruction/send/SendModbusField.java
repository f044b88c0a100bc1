/*
 * Builds the hex text of a Modbus request: the fixed controller address, function code, start
 * address, then a register count for reads or multi-writes, a byte length for multi-writes and the
 * value for writes, followed by the CRC of all that. Empty-string defaults let unused parts drop
 * out of the concatenation, and each constructor stores the finished text through setField once
 * every part is set.
 */
package com.draradex.localmode.daqin_b50d.instruction.send;

import android.text.TextUtils;

import com.draradex.localmode.daqin_b50d.instruction.BaseModbusField;
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils;

/**
 * 发送的modbus字段内容
 * <p>
 * modbus 字段中的数据域：
 * 1.地址码：指定接收数据的从机
 * 2.功能码：决定是否进行读取，是单个读取还是批量读取
 * 3.起始寄存器地址：决定读取哪一个地址的寄存器
 * 4.读取寄存器数量：读取几个寄存器
 */
public final class SendModbusField extends BaseModbusField {
    private static final String CONTROLLER_ADDRESS = "01";
    /**
     * 1 Byte
     */
    private String functionCode = "";
    /**
     * 2 Byte
     */
    private String startAddress = "";
    /**
     * 2 Byte
     * usually used for read operations
     */
    private String addressSize = "";
    /**
     * 1 Byte
     * usually used for write operations
     */
    private String valueLen = "";
    /**
     * N Byte
     * usually used for write operations
     */
    private String value = "";

    public SendModbusField(String functionCode, String startAddress, String addressSize, boolean isRead) {
        setFunctionCode(functionCode);
        setStartAddress(startAddress);
        if (isRead) {
            // For reads the third argument is an end address, turned into a count here.
            setAddressSize(startAddress, addressSize);
        } else {
            this.addressSize = "";
        }
        // Write constructors call this first, then rebuild the field after adding the value,
        // replacing this earlier text.
        setField(getCRCContent() + getCRC());
    }

    public SendModbusField(String functionCode, String startAddress, String addressSize) {
        this(functionCode, startAddress, addressSize, true);
    }

    public SendModbusField(String functionCode, String startAddress, String addressSize, String value, boolean isMultiWrite) {
        // The count and the byte length go only into a multi-write (a single-register write, 06,
        // carries neither); the field is rebuilt after the value is added.
        this(functionCode, startAddress, addressSize, isMultiWrite);
        if (isMultiWrite) {
            setValueLen(value);
        }
        setValue(value);
        setField(getCRCContent() + getCRC());
    }

    /**
     * 写指令（单个寄存器）：不带寄存器数量和 valueLen
     */
    public SendModbusField(String functionCode, String startAddress, String addressSize, String value) {
        // With isMultiWrite false the field reads controller address, function code, start
        // address, value, then CRC.
        this(functionCode, startAddress, addressSize, value, false);
    }

    public String getFunctionCode() {
        return functionCode;
    }

    private void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getStartAddress() {
        return startAddress;
    }

    private void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getAddressSize() {
        return addressSize;
    }

    private void setAddressSize(String startAddress, String addressSize) {
        // Inclusive range: start 0010 and end 0013 (16 and 19) give decToHex_U16(4).
        int start = HexConversionUtils.hexToDec_U16(startAddress);
        int end = HexConversionUtils.hexToDec_U16(addressSize);
        this.addressSize = HexConversionUtils.decToHex_U16(end - start + 1);
    }

    public String getValueLen() {
        return valueLen;
    }

    private void setValueLen(String value) {
        // Gives the byte count of the value, e.g. "00010002" (8 characters) gives decToHex_U8(4);
        // values under four characters get no length byte.
        if (TextUtils.isEmpty(value) || value.length() < 4) {
            this.valueLen = "";
        } else {
            this.valueLen = HexConversionUtils.decToHex_U8(value.length() / 2);
        }
    }

    public String getValue() {
        return value;
    }

    private void setValue(String value) {
        this.value = value;
    }

    private String getCRCContent() {
        return CONTROLLER_ADDRESS + functionCode + startAddress + addressSize + valueLen + value;
    }

    public String getCRC() {
        // The CRC is computed over the same text that precedes it in the field and then passed
        // through reverseHex.
        return HexConversionUtils.reverseHex(HexConversionUtils.getCRC16(getCRCContent()));
    }

    public static String getControllerAddress() {
        return CONTROLLER_ADDRESS;
    }
}
