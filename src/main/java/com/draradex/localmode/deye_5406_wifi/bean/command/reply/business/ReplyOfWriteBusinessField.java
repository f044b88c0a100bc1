/*
 * Parses the business part of a write reply from the full reply hex string. Byte 25 is the slave
 * address, byte 26 the function code, bytes 27–28 a two-byte address and bytes 29–30 a two-byte
 * size. The CRC is the two bytes before the last two. The parts are rejoined in that order and
 * stored with setField.
 */
package com.draradex.localmode.deye_5406_wifi.bean.command.reply.business;

import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseCommand;

public final class ReplyOfWriteBusinessField extends BaseBusinessField {
    private String slaveAddress;
    private String functionCode;
    private String address;
    private String addressSize;
    private String crc;

    public ReplyOfWriteBusinessField(String dataField) {
        dataField = dataField.toUpperCase();

        String[] dataFields = BaseCommand.split(dataField, 2);

        // Empty or odd-length input leaves all fields null, and setField is never called.
        if (dataFields == null || dataFields.length == 0)
            return;

        slaveAddress = dataFields[25];
        functionCode = dataFields[26];
        address = BaseCommand.getContent(dataFields, 27, 28);
        addressSize = BaseCommand.getContent(dataFields, 29, 30);

        setCRC(dataFields);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(slaveAddress);
        stringBuilder.append(functionCode);
        stringBuilder.append(address);
        stringBuilder.append(addressSize);
        stringBuilder.append(crc);

        setField(stringBuilder.toString());
    }

    public String getSlaveAddress() {
        return slaveAddress;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    private void setCRC(String[] datasField) {
        // In a 35-byte reply the CRC is bytes 31–32, the checksum byte 33 and the end byte 34.
        this.crc = BaseCommand.getContent(datasField, datasField.length - 4, datasField.length - 3);
    }
}
