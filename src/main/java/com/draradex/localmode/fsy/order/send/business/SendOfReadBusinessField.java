/*
 * Builds the business field of a read request from the slave address, filled function code, start
 * address and register count, followed by a byte-reversed CRC16 over those four parts. The
 * constructor sets each part before the CRC because the CRC reads them through getContent.
 */
package com.draradex.localmode.fsy.order.send.business;

import com.draradex.localmode.fsy.order.base.BusinessField;
import com.draradex.localmodelibrary.util.NumericUtil;

public final class SendOfReadBusinessField extends BusinessField {
    private static final String SLAVE_ADDRESS = "01";
    // 功能码
    private String functionCode;
    // 起始地址
    private String startAddress;
    // 地址数量
    private String addressSize;
    // CRC校验
    private String crc;

    /**
     * 读取
     *
     * @param functionCode 功能码
     * @param startAddress 十进制起始地址
     * @param endAddress   十进制结束地址
     */
    public SendOfReadBusinessField(String functionCode, int startAddress, int endAddress) {
        setFunctionCode(functionCode);
        setStartAddress(startAddress);
        // The count is inclusive: start 0x40 and end 0x40 give 1, while 32 and 35 give 4.
        setAddressSize(startAddress, endAddress);
        setCRC();
        setField(getContent() + crc);
    }

    private void setFunctionCode(String functionCode) {
        this.functionCode = NumericUtil.hexFill(
                functionCode,
                1);
    }

    public String getStartAddress() {
        return startAddress;
    }

    private void setStartAddress(int startAddress) {
        // Decimal 32 becomes hex 20 before filling to 2.
        this.startAddress = NumericUtil.hexFill(
                NumericUtil.decToHex_Unsigned(startAddress),
                2);
    }

    public String getAddressSize() {
        return addressSize;
    }

    private void setAddressSize(int startAddress, int endAddress) {
        this.addressSize = NumericUtil.hexFill(
                NumericUtil.decToHex_Unsigned(endAddress - startAddress + 1)
                , 2);
    }

    private String getContent() {
        return SLAVE_ADDRESS +
                functionCode +
                startAddress +
                addressSize;
    }

    private void setCRC() {
        // The CRC covers only the bytes of getContent, and hexReverseOrder then reverses it before
        // it is appended.
        crc = NumericUtil.hexFill(
                NumericUtil.getCRC16(
                        NumericUtil.hexToBytes(getContent())),
                2);
        crc = NumericUtil.hexReverseOrder(crc);
    }
}
