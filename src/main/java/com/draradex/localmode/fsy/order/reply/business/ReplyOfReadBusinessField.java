/*
 * Parses the hex text of a read reply into slave address, function code, data length, value and
 * CRC. The value span's length comes from the length entry, and the parsed parts are joined and
 * stored as the field.
 */
package com.draradex.localmode.fsy.order.reply.business;

import com.draradex.localmode.fsy.order.base.BusinessField;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

public final class ReplyOfReadBusinessField extends BusinessField {
    // 从机地址
    private String slaveAddress;
    // 功能码
    private String functionCode;
    // 返回的数据域数据长度
    private String valueLength;
    // 返回的有效值
    private String value;
    // CRC校验
    private String crc;

    public ReplyOfReadBusinessField(String businessField) {
        String[] hex = TextUtil.split(businessField.toUpperCase(), 2);
        // An empty split leaves every field null, and setField is never called.
        if (TextUtil.isEmpty(hex)) return;
        this.slaveAddress = hex[25];
        this.functionCode = hex[26];
        this.valueLength = hex[27];
        setValue(hex);
        setCRC(hex);
        setField(slaveAddress + functionCode + valueLength
                + value + crc);
    }

    public String getValueLength() {
        return valueLength;
    }

    public String getValue() {
        return value;
    }

    private void setValue(String[] hex) {
        // The end index is inclusive, so a length entry of "02" takes entries 28 and 29.
        this.value = TextUtil.getContent(
                hex,
                28,
                28 + NumericUtil.hexToDec_Unsigned(valueLength) - 1);
    }

    private void setCRC(String[] hex) {
        // Takes the fourth-last and third-last entries and leaves the final two out.
        this.crc = TextUtil.getContent(hex, hex.length - 4, hex.length - 3);
    }
}
