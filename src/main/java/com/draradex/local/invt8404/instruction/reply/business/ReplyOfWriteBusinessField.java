/*
 * Extracts a write reply's business payload from the whole received frame and stores the
 * concatenation of its parts as the field. Slave address and function code sit at tokens 25 and
 * 26, followed by a two-token address and a two-token size. The CRC is taken from the fourth- and
 * third-last tokens.
 */
package com.draradex.local.invt8404.instruction.reply.business;

import com.draradex.local.invt8404.instruction.base.BusinessField;
import com.draradex.localmodelibrary2.util.TextUtil;

public final class ReplyOfWriteBusinessField extends BusinessField {
    private String slaveAddress;
    private String functionCode;
    private String address;
    private String addressSize;
    private String crc;

    public ReplyOfWriteBusinessField(String instruction) {
        String[] array = TextUtil.split(instruction.toUpperCase(), 2);

        // On empty input nothing is set, including the field.
        if (TextUtil.isEmpty(array)) return;

        slaveAddress = array[25];
        functionCode = array[26];
        address = TextUtil.getContent(array, 27, 28);
        addressSize = TextUtil.getContent(array, 29, 30);

        setCRC(array);
        setField(slaveAddress + functionCode + address + addressSize + crc);
    }

    public String getSlaveAddress() {
        return slaveAddress;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    private void setCRC(String[] array) {
        crc = TextUtil.getContent(array, array.length - 4, array.length - 3);
    }
}
