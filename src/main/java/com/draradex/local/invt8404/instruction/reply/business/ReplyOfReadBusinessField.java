/*
 * Extracts a read reply's business payload from the whole received frame and stores the
 * concatenation of its parts as the field. Slave address, function code and value length are read
 * at tokens 25 to 27, while the value and CRC are located relative to the frame's end.
 */
package com.draradex.local.invt8404.instruction.reply.business;

import com.draradex.local.invt8404.instruction.base.BusinessField;
import com.draradex.localmodelibrary2.util.TextUtil;

public final class ReplyOfReadBusinessField extends BusinessField {
    private String slaveAddress;
    private String functionCode;
    private String valueLength;
    private String value;
    private String crc;

    public ReplyOfReadBusinessField(String instruction) {
        String[] array = TextUtil.split(instruction.toUpperCase(), 2);

        // Empty input leaves every part null and the field unset.
        if (TextUtil.isEmpty(array)) return;

        slaveAddress = array[25];
        functionCode = array[26];
        valueLength = array[27];

        setValue(array);
        setCRC(array);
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

    /**
     * For example, in a 35-token frame the value is tokens 28 to 30 and the CRC is tokens 31 to
     * 32. That leaves 33 and 34 for the frame checksum and end.
     */
    private void setValue(String[] array) {
        value = TextUtil.getContent(array, 28, array.length - 5);
    }

    private void setCRC(String[] array) {
        crc = TextUtil.getContent(array, array.length - 4, array.length - 3);
    }
}
