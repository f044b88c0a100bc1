/*
 * Abstract base for a command's data frame, carrying the one Modbus frame that concrete data
 * frames are given before use.
 */
package com.draradex.sdrlocalmode.model.command.base;

public abstract class BaseDataFrame {
    private BaseModbusFrame modbusFrame;

    public BaseModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public void setModbusFrame(BaseModbusFrame modbusFrame) {
        this.modbusFrame = modbusFrame;
    }
}
