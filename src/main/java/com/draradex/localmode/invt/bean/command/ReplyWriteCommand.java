/*
 * Parses a write-reply frame from an array of tokens. It takes the slave address, function code,
 * start address and address size from positions 25 to 30 and the CRC from near the end of the
 * array. It then joins these fields back together in that order.
 */
package com.draradex.localmode.invt.bean.command;

import com.draradex.localmodelibrary.util.TextUtil;

/**
 * 写指令回复帧封装类
 */

public final class ReplyWriteCommand extends ReplyCommand {

    /**
     * 从机站号
     */
    private String slaveAddress;

    /**
     * 功能码
     */
    private String functionCode;

    /**
     * 起始地址
     */
    private String startAddress;

    /**
     * 地址长度
     */
    private String addressSize;

    /**
     * crc校验
     */
    private String crc;

    public ReplyWriteCommand(String[] data) {
        // The superclass gets the same array first, and getDataFrame later puts that superclass
        // frame in front of this frame.
        super(data);
        setSlaveAddress(data);
        setFunctionCode(data);
        setStartAddress(data);
        setAddressSize(data);
        setCrc(data);
    }

    private void setSlaveAddress(String[] data) {
        this.slaveAddress = data[25];
    }

    private void setFunctionCode(String[] data) {
        this.functionCode = data[26];
    }

    private void setStartAddress(String[] data) {
        this.startAddress = TextUtil.getContent(data, 27, 28);
    }

    private void setAddressSize(String[] data) {
        this.addressSize = TextUtil.getContent(data, 29, 30);
    }

    private void setCrc(String[] data) {
        // The CRC is taken from the fourth and third elements from the end, so data needs at least
        // 35 elements.
        this.crc = TextUtil.getContent(data, data.length - 4, data.length - 3);
    }

    @Override
    public String getModbusFrame() {
        StringBuilder builder = new StringBuilder();
        // The fields are joined with no separator, in wire order: slave address, function code,
        // start address, address size and CRC.
        builder.append(slaveAddress)
                .append(functionCode)
                .append(startAddress)
                .append(addressSize)
                .append(crc);
        return builder.toString();
    }

    @Override
    public String getDataFrame() {
        return super.getDataFrame() + getModbusFrame();
    }
}
