/*
 * Parses the business part of a read reply from the full reply hex string. Bytes 25–27 give slave
 * address, function code and value length. The values run from byte 28 to five bytes before the
 * end, and the CRC is the two bytes before the last two. The constructor also groups the values
 * into four-character entries, then rebuilds the field text from the parts and stores it with
 * setField, so BaseDataField.toString reproduces it.
 */
package com.draradex.localmode.deye_5406_wifi.bean.command.reply.business;

import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseCommand;

public final class ReplyOfReadBusinessField extends BaseBusinessField {
    private String slaveAddress;
    private String functionCode;
    private String valueLength;
    private String[] values;
    private String crc;

    public ReplyOfReadBusinessField(String dataField) {
        dataField = dataField.toUpperCase();

        String[] dataFields = BaseCommand.split(dataField, 2);

        if (dataFields == null || dataFields.length == 0)
            return;

        slaveAddress = dataFields[25];
        functionCode = dataFields[26];
        valueLength = dataFields[27];

        setValues(dataFields);
        setCRC(dataFields);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(slaveAddress);
        stringBuilder.append(functionCode);
        stringBuilder.append(valueLength);
        stringBuilder.append(getAllValueStr(dataFields));
        stringBuilder.append(crc);

        setField(stringBuilder.toString());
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

    public String[] getValues() {
        return values;
    }

    private void setValues(String[] datasField) {
        // The values stop five bytes from the end, leaving the CRC (two bytes), checksum and end.
        // A 38-byte reply gives bytes 28–33, twelve characters, split into three four-character
        // values. An odd number of value bytes makes split return null.
        this.values = BaseCommand.split(BaseCommand.getContent(datasField, 28, datasField.length - 5), 4);
    }

    private String getAllValueStr(String[] datasField) {
        // Covers the same byte range as setValues, returned as one ungrouped string for rebuilding
        // the field.
        return BaseCommand.getContent(datasField, 28, datasField.length - 5);
    }

    private void setCRC(String[] datasField) {
        // In a 38-byte reply these are bytes 34–35; byte 36 is the checksum and byte 37 the end.
        this.crc = BaseCommand.getContent(datasField, datasField.length - 4, datasField.length - 3);
    }
}
