/*
 * Parses the Modbus write reply from a full received frame split into two-character bytes: slave
 * address and function code at bytes 25 and 26, the register address at 27–28, the register count
 * at 29–30, and the CRC in the two bytes before the frame's last two. toString joins these in that
 * order.
 */
package com.draradex.localmode.daqin_b50d.instruction.reply;

import com.draradex.localmode.daqin_b50d.instruction.BaseInstruction;
import com.draradex.localmode.daqin_b50d.instruction.BaseModbusField;

/**
 * 回复的Modbus 写指令字段（数据域）
 */
public final class ReplyOfWriteModbusField extends BaseModbusField {

    /**
     * 1 Byte
     */
    private String slaveAddress;
    /**
     * 1 Byte
     */
    private String functionCode;
    /**
     * 2 Byte
     */
    private String address;
    /**
     * 2 Byte
     */
    private String addressSize;
    /**
     * 2 Byte
     */
    private String crc;

    public ReplyOfWriteModbusField(String content) {
        // Upper-casing here means toString needs no case change of its own; a frame shorter than
        // 31 bytes makes the fixed indices throw.
        String[] data = BaseInstruction.split(content.toUpperCase(), 2);
        if (data == null || data.length == 0) {
            return;
        }
        setSlaveAddress(data);
        setFunctionCode(data);
        setAddress(data);
        setAddressSize(data);
        setCRC(data);
    }

    public String getSlaveAddress() {
        return slaveAddress;
    }

    private void setSlaveAddress(String[] data) {
        this.slaveAddress = data[25];
    }

    public String getFunctionCode() {
        return functionCode;
    }

    private void setFunctionCode(String[] data) {
        this.functionCode = data[26];
    }

    public String getAddress() {
        return address;
    }

    private void setAddress(String[] data) {
        this.address = BaseInstruction.getContent(data, 27, 28);
    }

    public String getAddressSize() {
        return addressSize;
    }

    private void setAddressSize(String[] data) {
        this.addressSize = BaseInstruction.getContent(data, 29, 30);
    }

    private void setCRC(String[] data) {
        // Counted from the end, so the CRC is found even if the frame carries extra bytes after
        // byte 30.
        this.crc = BaseInstruction.getContent(data, data.length - 4, data.length - 3);
    }

    @Override
    public String toString() {
        return slaveAddress + functionCode + address + addressSize + crc;
    }
}
