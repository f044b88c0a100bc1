/*
 * Encodes a register read request as controller address "03", function code, 16-bit start address
 * and register count, then appends a CRC16 of those parts and stores the whole string as the
 * field. The constructor order matters: getCRCContent reads the stored fields, so they must be set
 * before setCRC16, and crc16 must exist before setField.
 */
package com.draradex.local.syl3005.instruction.send.business;

import com.draradex.local.syl3005.instruction.base.BusinessField;
import com.draradex.localmodelibrary2.util.HexConversionUtil;

/**
 * 读
 * 跟机协议
 */

public final class SendReadBusinessField extends BusinessField {
    /**
     * ReadModel checks that a reply's slave address plus function code matches this value plus the
     * function code.
     */
    private static final String CONTROLLER_ADDRESS = "03";

    private String functionCode;// 功能码
    private String startAddress;// 地址
    private String addressSize;// 大小
    private String crc16;// crc循环冗余校验

    public SendReadBusinessField(String functionCode, int startAddress, int endAddress) {
        setFunctionCode(functionCode);
        setStartAddress(startAddress);
        // The count is inclusive: start 0x0FA0 and end 0x0FAB give 12 registers; end below start
        // gives zero or a negative count.
        setAddressSize(startAddress, endAddress);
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

    public String getAddressSize() {
        return addressSize;
    }

    private void setAddressSize(int startAddress, int endAddress) {
        this.addressSize = HexConversionUtil.decToHex_U16(endAddress - startAddress + 1);
    }

    public String getCRC16() {
        return crc16;
    }

    private void setCRC16() {
        // reverseHex(getCRC16(hexToBytes(getCRCContent())))
        crc16 = HexConversionUtil.getCRC16(HexConversionUtil.hexToBytes(getCRCContent()));
        // The CRC goes through reverseHex before it is appended after the content it covers.
        crc16 = HexConversionUtil.reverseHex(crc16);
    }

    private String getCRCContent() {
        // getControllerAddress() + getFunctionCode() + getStartAddress() + getAddressSize()
        return getControllerAddress() + functionCode + startAddress + addressSize;
    }

    public String getControllerAddress() {
        return CONTROLLER_ADDRESS;
    }
}
