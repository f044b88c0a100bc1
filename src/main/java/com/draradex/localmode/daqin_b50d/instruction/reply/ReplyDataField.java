package com.draradex.localmode.daqin_b50d.instruction.reply;

import com.draradex.localmode.daqin_b50d.instruction.BaseDataField;
import com.draradex.localmode.daqin_b50d.instruction.BaseInstruction;

/**
 * Data field of a reply, read from the whole frame split into bytes: byte 11 is the frame type,
 * 12 the status ("01" = accepted), 13-16, 17-20 and 21-24 the three times; the Modbus field
 * starts at byte 25.
 */
public final class ReplyDataField extends BaseDataField {
    private String informationFrameType;
    private String statusCode;
    private String deliveryTime;
    private String powerOnTime;
    private String offsetTime;

    public ReplyDataField(String content) {
        // Two hex characters per piece, so each array entry is one byte and byte 25 starts at
        // character 50.
        String[] data = BaseInstruction.split(content.toUpperCase(), 2);
        // Odd-length or empty input leaves every field null.
        if (data == null || data.length == 0) {
            return;
        }
        // The status read at byte 12 needs a frame of at least 13 bytes; a shorter frame throws
        // ArrayIndexOutOfBoundsException here.
        informationFrameType = data[11];
        statusCode = data[12];
        deliveryTime = BaseInstruction.getContent(data, 13, 16);
        powerOnTime = BaseInstruction.getContent(data, 17, 20);
        offsetTime = BaseInstruction.getContent(data, 21, 24);
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        // The parts are joined in frame order, bytes 11 to 24 and then the Modbus field.
        return (informationFrameType + statusCode + deliveryTime + powerOnTime + offsetTime
                + getModbusField()).toUpperCase();
    }
}
