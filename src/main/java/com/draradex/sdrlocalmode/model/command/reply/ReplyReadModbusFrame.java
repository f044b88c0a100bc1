/*
 * Decodes a read reply's Modbus section from fixed positions of the hex byte array. Slave address
 * is at 25, function code at 26, a byte count at 27, then that many value bytes from 28. The CRC
 * is taken from the fourth- and third-last elements.
 */
package com.draradex.sdrlocalmode.model.command.reply;

import com.draradex.sdrlocalmode.model.command.base.BaseModbusFrame;
import com.draradex.sdrlocalmode.util.HexadecimalUtil;
import com.draradex.sdrlocalmode.util.TextUtil;

/**
 * 回复帧的Modbus数据帧
 */
public final class ReplyReadModbusFrame extends BaseModbusFrame {

    private String valueLength;
    private String value;

    public ReplyReadModbusFrame(String[] data) {
        setSlaveAddress(data[25]);
        setFunctionCode(data[26]);
        setValueLength(data);
        // setValue reads valueLength, so it must run after setValueLength.
        setValue(data);
        setCrc(TextUtil.getContentFromBytes(data, data.length - 4, data.length - 3));
    }

    public String getValueLength() {
        return valueLength;
    }

    private void setValueLength(String[] data) {
        this.valueLength = data[27];
    }

    public String getValue() {
        return value;
    }

    private void setValue(String[] data) {
        // The range ends at start plus count minus one, so valueLength "04" takes elements 28
        // through 31.
        this.value = TextUtil.getContentFromBytes(data, 28,
                28 + HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueLength) - 1);
    }

    @Override
    public String getBusiness() {
        // Rebuilds the frame body in received order; toString appends the CRC.
        return getSlaveAddress() +
                getFunctionCode() +
                valueLength +
                value;
    }
}
