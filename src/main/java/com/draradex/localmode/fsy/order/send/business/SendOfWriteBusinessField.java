/*
 * Builds the business field of a single write request from the slave address, filled function
 * code, the decimal address converted to hex, the hex value as given, and a byte-reversed CRC16
 * over them. The CRC step comes after the other setters because getContent reads all of them.
 */
package com.draradex.localmode.fsy.order.send.business;

import com.draradex.localmode.fsy.order.base.BusinessField;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

public final class SendOfWriteBusinessField extends BusinessField {
    private static final String SLAVE_ADDRESS = "01";
    // 功能码
    private String functionCode;
    // 地址
    private String address;
    // 值
    private String value;
    // CRC校验
    private String crc;

    /**
     * 写入
     *
     * @param functionCode 功能码
     * @param address      十进制地址
     * @param value        十六进制值
     */
    public SendOfWriteBusinessField(String functionCode, int address, String value) {
        setFunctionCode(functionCode);
        setAddress(address);
        // The value is neither filled nor converted, so its width is whatever the caller passes.
        setValue(value);
        setCRC();
        setField(getContent() + crc);
    }

    public String getFunctionCode() {
        return functionCode;
    }

    private void setFunctionCode(String functionCode) {
        this.functionCode = NumericUtil.hexFill(
                functionCode,
                1);
    }

    private void setAddress(int address) {
        this.address = NumericUtil.hexFill(
                NumericUtil.decToHex_Unsigned(address),
                2);
    }

    private void setValue(String value) {
        // An empty value is skipped, so the field stays null.
        if (!TextUtil.isEmpty(value))
            this.value = value;
    }

    private String getContent() {
        return SLAVE_ADDRESS +
                functionCode +
                address +
                value;
    }

    private void setCRC() {
        // Uses the same CRC scheme as the read request, computed over getContent.
        crc = NumericUtil.hexFill(
                NumericUtil.getCRC16(
                        NumericUtil.hexToBytes(getContent())),
                2);
        crc = NumericUtil.hexReverseOrder(crc);
    }
}
