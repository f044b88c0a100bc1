/*
 * Parses the business part of a read reply from the whole frame's hex. Slave address, function
 * code and value length are at sections 25 to 27, the value runs from 28 to five sections before
 * the end, and a CRC sits in the two sections before checksum and end. setField stores the
 * rejoined parts, which DataField.toString later emits.
 */
package com.draradex.local.syl3005.instruction.reply.business;

import com.draradex.local.syl3005.instruction.base.BusinessField;
import com.draradex.localmodelibrary2.util.TextUtil;

public class ReplyOfReadBusinessField extends BusinessField {

    private String slaveAddress;

    private String functionCode;

    private String valueLength;

    private String value;

    private String crc;

    public ReplyOfReadBusinessField(String hex) {
        String[] sections = TextUtil.split(hex.toUpperCase(), 2);

        if (TextUtil.isEmpty(sections)) {
            return;
        }

        setSlaveAddress(sections[25]);
        setFunctionCode(sections[26]);
        setValueLength(sections[27]);
        setValue(sections);
        setCRC(sections);

        setField(slaveAddress + functionCode + valueLength + value + crc);
    }

    public String getSlaveAddress() {
        return slaveAddress;
    }

    private void setSlaveAddress(String slaveAddress) {
        this.slaveAddress = slaveAddress;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    private void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getValueLength() {
        return valueLength;
    }

    private void setValueLength(String valueLength) {
        this.valueLength = valueLength;
    }

    public String getValue() {
        return value;
    }

    private void setValue(String[] sections) {
        // With 40 sections, the value spans 28 to 35 and the CRC 36 to 37, leaving 38 and 39 for
        // checksum and end.
        value = TextUtil.getContent(sections, 28, sections.length - 5);
    }

    private void setCRC(String[] sections) {
        crc = TextUtil.getContent(sections, sections.length - 4, sections.length - 3);
    }
}
