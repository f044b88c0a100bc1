/*
 * Builds the hex string of a read request from a function code and an inclusive register address
 * range, and stores it through setField. The constructor sets the function code, the start address
 * and the address count first, because the CRC is computed over those parts. Only then does it set
 * the full field to that content followed by the CRC. The result is fixed at construction: every
 * setter here is private, and the getters only expose the parts.
 */
package com.draradex.localmode.deye_5406_wifi.bean.command.send.business;

import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseBusinessField;
import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;

/**
 * The frame always starts with the fixed controller address 01, followed by the function code,
 * start address, address count and CRC, in that order.
 */
public final class SendReadBusinessField extends BaseBusinessField {

    // 控制器地址
    private static final String CONTROLLER_ADDRESS = "01";
    // 功能码
    private String functionCode;
    // 起始地址
    private String startAddress;
    // 地址数量
    private String addressSize;
    // CRC16
    private String crc16;

    /**
     * 创建读取数据的业务字段
     *
     * @param functionCode 功能码
     * @param minAddress   起始地址
     * @param maxAddress   结束地址
     */
    public SendReadBusinessField(String functionCode, int minAddress, int maxAddress) {
        // 1、设置功能码
        setFunctionCode(functionCode);

        // 2、设置起始地址
        setStartAddress(minAddress);

        // 3、设置地址数量
        setAddressSize(minAddress, maxAddress);

        // 4、设置CRC16
        setCRC16();

        // 5、设置完整的业务字段
        setField(getCRCContent() + crc16);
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
        // The int address is kept only as the hex text from decToHex_U16, so the getter returns
        // that text and not the number.
        this.startAddress = HexConversionUtils.decToHex_U16(startAddress);
    }

    public String getAddressSize() {
        return addressSize;
    }

    private void setAddressSize(int startAddress, int endAddress) {
        // Both ends of the range are counted: minAddress 0x10 and maxAddress 0x13 give a count of
        // 4. A maxAddress below minAddress gives zero or a negative count, and that is passed to
        // decToHex_U16 without a check.
        this.addressSize = HexConversionUtils.decToHex_U16(endAddress - startAddress + 1);
    }

    public String getCRC16() {
        return crc16;
    }

    private void setCRC16() {
        // The CRC is taken over getCRCContent, so the function code, start address and count must
        // already be set when this runs; the constructor calls it right after them.
        String crc = HexConversionUtils.getCRC16(getCRCContent());

        // 高低位颠倒后得到最终的CRC
        crc16 = HexConversionUtils.reverseHex(crc);
    }

    /**
     * 获取控制器地址
     */
    public String getControllerAddress() {
        return CONTROLLER_ADDRESS;
    }

    /**
     * 获取CRC校验的内容
     */
    private String getCRCContent() {
        // This concatenation order is both the CRC input and the body of the final field, so
        // changing it changes the frame and its checksum together.
        return CONTROLLER_ADDRESS
                + getFunctionCode()
                + getStartAddress()
                + getAddressSize();
    }
}
