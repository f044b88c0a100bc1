/*
 * Reads the data part of a reply from the whole reply hex string, not from a cut-out segment. Byte
 * 11 is the frame type, byte 12 the status code, and bytes 13–24 hold three four-byte values.
 * toString rejoins these, appends the business field that was set separately, and uppercases the
 * result.
 */
package com.draradex.localmode.deye_5406_wifi.bean.command.reply;

import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseCommand;
import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseDataField;

public final class ReplyDataField extends BaseDataField {
    private String informationFrameType;
    private String statusCode;
    private String deliveryTime;
    private String powerOnTime;
    private String offsetTime;

    public ReplyDataField(String dataField) {
        dataField = dataField.toUpperCase();

        String[] dataFields = BaseCommand.split(dataField, 2);

        // Empty or odd-length input leaves every field null. A reply shorter than 25 bytes throws
        // while indexing below.
        if (dataFields == null || dataFields.length == 0)
            return;

        // Bytes 0–10 are the header that ReplyCommand reads: start 0, length 1–2, control code
        // 3–4, serial 5–6 and device SN 7–10.
        informationFrameType = dataFields[11];
        statusCode = dataFields[12];
        deliveryTime = BaseCommand.getContent(dataFields, 13, 16);
        powerOnTime = BaseCommand.getContent(dataFields, 17, 20);
        offsetTime = BaseCommand.getContent(dataFields, 21, 24);
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(informationFrameType);
        stringBuilder.append(statusCode);
        stringBuilder.append(deliveryTime);
        stringBuilder.append(powerOnTime);
        stringBuilder.append(offsetTime);
        stringBuilder.append(getBusinessField());
        return stringBuilder.toString().toUpperCase();
    }
}
