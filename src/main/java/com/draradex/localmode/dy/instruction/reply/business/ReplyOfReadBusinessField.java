/*
 * Parses the business part of a read reply. The slave address, function code and value length sit
 * at fixed pieces 25 to 27, followed by a value of variable length and a CRC located from the end.
 * Their concatenation is stored as the field text.
 */
package com.draradex.localmode.dy.instruction.reply.business;

import com.draradex.localmode.dy.instruction.base.BusinessField;
import com.draradex.localmodelibrary2.util.TextUtil;

public final class ReplyOfReadBusinessField extends BusinessField {
    private String slaveAddress;
    private String functionCode;
    private String valueLength;
    private String value;
    private String crc;


    public ReplyOfReadBusinessField(String orderWithoutStartAndEnd) {
        orderWithoutStartAndEnd = orderWithoutStartAndEnd.toUpperCase();
        String[] orderArrayWithoutStartAndEnd = TextUtil.split(orderWithoutStartAndEnd, 2);
        if (TextUtil.isEmpty(orderArrayWithoutStartAndEnd)) {
            return;
        }
        // Index 25 is the first piece after the offset time, which ReplyDataField reads at 21 to
        // 24.
        this.slaveAddress = orderArrayWithoutStartAndEnd[25];
        this.functionCode = orderArrayWithoutStartAndEnd[26];
        this.valueLength = orderArrayWithoutStartAndEnd[27];

        // Both setters must run before setField below, because the concatenation reads value and
        // crc.
        setValue(orderArrayWithoutStartAndEnd);
        setCRC(orderArrayWithoutStartAndEnd);

        setField(slaveAddress + functionCode + valueLength + value + crc);
    }

    public String getSlaveAddress() {
        return slaveAddress;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public String getValueLength() {
        return valueLength;
    }

    public String getValue() {
        return value;
    }

    private void setValue(String[] orderArrayWithoutStartAndEnd) {
        // The value runs from piece 28 up to five pieces before the end. With 36 pieces it spans
        // 28 to 31 and the CRC spans 32 to 33, and the last two pieces are the checksum and end
        // that ReplyInstruction reads.
        this.value = TextUtil.getContent(orderArrayWithoutStartAndEnd, 28, orderArrayWithoutStartAndEnd.length - 5);
    }

    private void setCRC(String[] orderArrayWithoutStartAndEnd) {
        this.crc = TextUtil.getContent(orderArrayWithoutStartAndEnd, orderArrayWithoutStartAndEnd.length - 4, orderArrayWithoutStartAndEnd.length - 3);
    }


}
