/*
 * Parses the Modbus read reply out of a full received frame: the frame is split into two-character
 * bytes, and the slave address, function code and value length are taken from fixed bytes 25 to
 * 27. The register values fill the bytes up to the CRC, which sits just before the frame's last
 * two bytes, and toString joins these back into the Modbus segment.
 */
package com.draradex.localmode.daqin_b50d.instruction.reply;

import com.draradex.localmode.daqin_b50d.instruction.BaseInstruction;
import com.draradex.localmode.daqin_b50d.instruction.BaseModbusField;

/**
 * 回复的Modbus 读指令字段（数据域）
 */
public final class ReplyOfReadModbusField extends BaseModbusField {

    /**
     * 1 Byte
     */
    private String slaveAddress;
    /**
     * 1 Byte
     */
    private String functionCode;
    /**
     * 1 Byte
     */
    private String valueLength;
    /**
     * N Byte
     */
    private String[] values;
    /**
     * 2 Byte
     */
    private String crc;

    public ReplyOfReadModbusField(String content) {
        String[] data = BaseInstruction.split(content.toUpperCase(), 2);
        if (data == null || data.length == 0) {
            return;
        }
        setSlaveAddress(data);
        setFunctionCode(data);
        setValueLength(data);
        setValues(data);
        setCRC(data);
    }

    public String getSlaveAddress() {
        return slaveAddress;
    }

    /**
     * The frame must hold at least 28 bytes or these fixed indices throw.
     */
    private void setSlaveAddress(String[] data) {
        this.slaveAddress = data[25];
    }

    public String getFunctionCode() {
        return functionCode;
    }

    private void setFunctionCode(String[] data) {
        this.functionCode = data[26];
    }

    public String getValueLength() {
        return valueLength;
    }

    private void setValueLength(String[] data) {
        this.valueLength = data[27];
    }

    public String[] getValues() {
        return values;
    }

    private void setValues(String[] data) {
        // Values span byte 28 to length-5 and are regrouped into 4-character (2-byte) entries.
        // Example: a 36-byte frame gives bytes 28..31, eight characters, two values. An odd byte
        // count or no value bytes leaves values null.
        this.values = BaseInstruction.split(BaseInstruction.getContent(data, 28, data.length - 5), 4);
    }

    private String getAllValues() {
        if (this.values == null || this.values.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String value : this.values) {
            sb.append(value);
        }
        return sb.toString();
    }

    private void setCRC(String[] data) {
        this.crc = BaseInstruction.getContent(data, data.length - 4, data.length - 3);
    }

    @Override
    public String toString() {
        return (this.slaveAddress + this.functionCode + this.valueLength + getAllValues() + this.crc).toUpperCase();
    }
}
