package com.draradex.localmode.invt.bean.command;

import com.draradex.localmodelibrary.util.TextUtil;

/**
 * 读指令回复帧封装类
 */

public final class ReplyReadCommand extends ReplyCommand {

    /**
     * 从机站号
     */
    private String slaveAddress;

    /**
     * 功能码
     */
    private String functionCode;

    /**
     * 数据字节数
     */
    private String byteCount;

    /**
     * 值: every byte between the byte count and the CRC
     */
    private String value;

    /**
     * crc校验
     */
    private String crc;

    public ReplyReadCommand(String[] data) {
        super(data);
        // The value's length comes from the frame length, not from byteCount.
        this.slaveAddress = data[25];
        this.functionCode = data[26];
        this.byteCount = data[27];
        // The last four bytes are the CRC, the checksum and the end byte.
        this.value = TextUtil.getContent(data, 28, data.length - 5);
        this.crc = TextUtil.getContent(data, data.length - 4, data.length - 3);
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getModbusFrame() {
        // Reassembles the Modbus reply, bytes 25 up to the CRC, in frame order.
        return slaveAddress + functionCode + byteCount + value + crc;
    }
}
