/*
 * Decodes a write reply's Modbus section from fixed positions of the hex byte array. Slave address
 * and function code are at 25 and 26, the echoed start address at 27-28 and the register count at
 * 29-30. The CRC is taken from the fourth- and third-last elements, just before the command's
 * checksum and end marker.
 */
package com.draradex.sdrlocalmode.model.command.reply;

import com.draradex.sdrlocalmode.model.command.base.BaseModbusFrame;
import com.draradex.sdrlocalmode.util.TextUtil;

/**
 * 回复帧的Modbus数据帧
 */
public final class ReplyWriteModbusFrame extends BaseModbusFrame {

    private String startAddress;
    private String addressSize;

    /**
     * Start address is taken from elements 27-28 and register count from elements 29-30.
     */
    public ReplyWriteModbusFrame(String[] data) {
        setSlaveAddress(data[25]);
        setFunctionCode(data[26]);
        setStartAddress(data);
        setAddressSize(data);
        setCrc(TextUtil.getContentFromBytes(data, data.length - 4, data.length - 3));
    }

    public String getStartAddress() {
        return startAddress;
    }

    private void setStartAddress(String[] data) {
        this.startAddress = TextUtil.getContentFromBytes(data, 27, 28);
    }

    public String getAddressSize() {
        return addressSize;
    }

    private void setAddressSize(String[] data) {
        this.addressSize = TextUtil.getContentFromBytes(data, 29, 30);
    }

    @Override
    public String getBusiness() {
        // Concatenates the echoed fields in frame order without the CRC, which toString adds.
        return getSlaveAddress() +
                getFunctionCode() +
                startAddress +
                addressSize;
    }
}
