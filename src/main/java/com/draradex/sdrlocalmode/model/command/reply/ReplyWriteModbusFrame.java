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
     * Same layout as the read reply, but elements 27 and 28 are each taken as one byte.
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
        this.startAddress = data[27];
    }

    public String getAddressSize() {
        return addressSize;
    }

    private void setAddressSize(String[] data) {
        this.addressSize = data[28];
    }

    @Override
    public String getBusiness() {
        return getSlaveAddress() +
                getFunctionCode() +
                startAddress +
                addressSize;
    }
}
