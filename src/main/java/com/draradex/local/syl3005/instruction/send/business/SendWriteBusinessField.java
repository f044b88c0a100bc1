/*
 * Encodes a register write as controller address "03", function code, 16-bit start address and the
 * caller's value string, then appends a CRC16 of those parts as the field. The value is
 * concatenated as given and later converted with hexToBytes, so it must already be a hex string.
 * The field and CRC are fixed in the constructor, after the other parts are set.
 */
package com.draradex.local.syl3005.instruction.send.business;

import com.draradex.local.syl3005.instruction.base.BusinessField;
import com.draradex.localmodelibrary2.util.HexConversionUtil;

/**
 * 写
 * 跟机协议
 */

public final class SendWriteBusinessField extends BusinessField {
    private static final String CONTROLLER_ADDRESS = "03";

    private String functionCode;// 功能码
    private String startAddress;// 寄存器地址
    private String value;// 值
    private String crc16;// crc循环冗余校验

    public SendWriteBusinessField(String functionCode, int startAddress, int addressSize, String value) {
        setFunctionCode(functionCode);
        setStartAddress(startAddress);
        setValue(value);
        setCRC16();
        setField(getCRCContent() + crc16);// 数据域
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

    private void setStartAddress(int startAddress) {
        this.startAddress = HexConversionUtil.decToHex_U16(startAddress);
    }

    public String getValue() {
        return value;
    }

    /**
     * A value set after construction changes neither crc16 nor the stored field.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getCRC16() {
        return crc16;
    }

    /**
     * Reads functionCode, startAddress and value through getCRCContent, so it runs only after
     * those setters.
     */
    private void setCRC16() {
        // reverseHex(getCRC16(hexToBytes(getCRCContent())))
        crc16 = HexConversionUtil.getCRC16(HexConversionUtil.hexToBytes(getCRCContent()));
        // The CRC is passed through reverseHex before it is appended after the content.
        crc16 = HexConversionUtil.reverseHex(crc16);
    }

    private String getCRCContent() {
        // getControllerAddress() + getFunctionCode() + getStartAddress() + getValue()
        return getControllerAddress() + functionCode + startAddress + value;
    }

    public String getControllerAddress() {
        return CONTROLLER_ADDRESS;
    }
}
