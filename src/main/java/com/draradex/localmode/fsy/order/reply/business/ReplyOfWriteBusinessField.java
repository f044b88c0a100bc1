/*
 * Parses the hex text of a write reply into slave address, function code, a two-entry address, a
 * two-entry value and the CRC, then stores them joined as the field.
 */
package com.draradex.localmode.fsy.order.reply.business;

import com.draradex.localmode.fsy.order.base.BusinessField;
import com.draradex.localmodelibrary.util.TextUtil;

public final class ReplyOfWriteBusinessField extends BusinessField {
    // 从机地址
    private String slaveAddress;
    // 功能码
    private String functionCode;
    // 起始地址
    private String address;
    // 值
    private String value;
    // CRC校验
    private String crc;

    public ReplyOfWriteBusinessField(String businessField) {
        String[] hex = TextUtil.split(businessField.toUpperCase(), 2);
        if (TextUtil.isEmpty(hex)) return;
        this.slaveAddress = hex[25];
        this.functionCode = hex[26];
        // Address and value have fixed spans, entries 27–28 and 29–30, unlike the length-driven
        // read reply.
        this.address = TextUtil.getContent(hex, 27, 28);
        this.value = TextUtil.getContent(hex, 29, 30);
        setCRC(hex);
        setField(slaveAddress + functionCode + address
                + value + crc);
    }

    public String getFunctionCode() {
        return functionCode;
    }

    private void setCRC(String[] hex) {
        // Uses the same span as the read reply: the fourth-last and third-last entries.
        this.crc = TextUtil.getContent(hex, hex.length - 4, hex.length - 3);
    }
}
