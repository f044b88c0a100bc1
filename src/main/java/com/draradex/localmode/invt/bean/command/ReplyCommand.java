package com.draradex.localmode.invt.bean.command;

import com.draradex.localmodelibrary.util.TextUtil;

/**
 * 回复帧封装类: data holds one hex byte per element. Bytes 0 to 10 are the V5 header; the data
 * frame starts with the frame type (11), the status (12) and three four-byte times (13 to 24), and
 * the Modbus frame follows from byte 25.
 */

public abstract class ReplyCommand {

    private String frameType;

    /**
     * 状态码, "01" when the logger got an answer from the device
     */
    private String statusCode;

    private String times;

    public ReplyCommand(String[] data) {
        // data needs at least 25 elements. times joins bytes 13 to 24 into 24 hex digits.
        this.frameType = data[11];
        this.statusCode = data[12];
        this.times = TextUtil.getContent(data, 13, 24);
    }

    public String getStatusCode() {
        return statusCode;
    }

    public abstract String getModbusFrame();

    public String getDataFrame() {
        // Rebuilds bytes 11 to 24 of the frame as hex, in order.
        return frameType + statusCode + times;
    }
}
