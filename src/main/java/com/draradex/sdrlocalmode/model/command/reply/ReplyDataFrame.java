package com.draradex.sdrlocalmode.model.command.reply;

import com.draradex.sdrlocalmode.model.command.base.BaseDataFrame;
import com.draradex.sdrlocalmode.util.TextUtil;

/**
 * The data frame of a reply, read from the whole reply at fixed byte offsets: 11 frame type, 12
 * status ("01" when the logger accepted the request), 13-16, 17-20 and 21-24 the three times.
 */
public final class ReplyDataFrame extends BaseDataFrame {
    private String frameType;
    private String statusCode;
    private String deliveryTime;
    private String powerOnTime;
    private String offsetTime;

    /**
     * Expects the whole reply split into two-character bytes; fewer than 25 pieces throws
     * ArrayIndexOutOfBoundsException.
     */
    public ReplyDataFrame(String[] bytes) {
        frameType = bytes[11];
        statusCode = bytes[12];
        deliveryTime = TextUtil.getContentFromBytes(bytes, 13, 16);
        powerOnTime = TextUtil.getContentFromBytes(bytes, 17, 20);
        offsetTime = TextUtil.getContentFromBytes(bytes, 21, 24);
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        // Rebuilds the fields in reply order, with the Modbus frame last.
        return frameType + statusCode + deliveryTime + powerOnTime + offsetTime + getModbusFrame();
    }
}
