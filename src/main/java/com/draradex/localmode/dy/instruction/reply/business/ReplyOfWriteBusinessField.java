/*
 * Parses the business part of a write reply. It reads the slave address and function code at
 * pieces 25 and 26, a two-piece address and a two-piece address count, and a CRC taken from the
 * tail. Their concatenation becomes the field text.
 */
package com.draradex.localmode.dy.instruction.reply.business;

import com.draradex.localmode.dy.instruction.base.BusinessField;
import com.draradex.localmodelibrary2.util.TextUtil;

public final class ReplyOfWriteBusinessField extends BusinessField {
    private String slaveAddress;
    private String functionCode;
    private String address;
    private String addressSize;
    private String crc;

    public ReplyOfWriteBusinessField(String orderWithoutStartAndEnd) {
        orderWithoutStartAndEnd = orderWithoutStartAndEnd.toUpperCase();
        String[] orderArrayWithoutStartAndEnd = TextUtil.split(orderWithoutStartAndEnd, 2);
        // Returns early on an empty split, leaving the field text unset.
        if (TextUtil.isEmpty(orderArrayWithoutStartAndEnd)) {
            return;
        }
        this.slaveAddress = orderArrayWithoutStartAndEnd[25];
        this.functionCode = orderArrayWithoutStartAndEnd[26];
        this.address = TextUtil.getContent(orderArrayWithoutStartAndEnd, 27, 28);
        this.addressSize = TextUtil.getContent(orderArrayWithoutStartAndEnd, 29, 30);
        setCRC(orderArrayWithoutStartAndEnd);
        setField(slaveAddress + functionCode + address + addressSize + crc);


    }

    public String getSlaveAddress() {
        return slaveAddress;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    private void setCRC(String[] orderArrayWithoutStartAndEnd) {
        // The CRC is located from the end rather than after piece 30, so any extra pieces before
        // the checksum shift what is read; with 35 pieces it sits at 31 and 32.
        this.crc = TextUtil.getContent(orderArrayWithoutStartAndEnd, orderArrayWithoutStartAndEnd.length - 4, orderArrayWithoutStartAndEnd.length - 3);
    }

}
