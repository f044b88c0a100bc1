package com.draradex.localmode.deye_5411_full.bean.command.base;

/**
 * The Modbus part of a reply: header text ("+ok" over BLE, A5 over Wi-Fi), slave address,
 * function code, register values as four hex digits each, and the CRC.
 */
public class ReceiveInstructions {
    /**
     * Start, slave, function code and CRC default to empty text rather than null; values stays
     * null until setValues is called.
     */
    protected String start = "";
    protected String slave = "";
    protected String functionCode = "";
    protected String crc16 = "";
    protected String[] values;

    public void setStart(String start) {
        this.start = start;
    }

    public String getSlave() {
        return slave;
    }

    public void setSlave(String slave) {
        this.slave = slave;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }
}
