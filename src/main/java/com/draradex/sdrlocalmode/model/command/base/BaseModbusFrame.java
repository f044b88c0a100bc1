/*
 * Abstract Modbus frame that stores the slave address, function code and CRC as strings, while
 * subclasses supply the business part that sits between them. The setters are protected, so only
 * subclasses or same-package code fill these fields.
 */
package com.draradex.sdrlocalmode.model.command.base;

/**
 * 命令模块的Modbus数据帧基类
 */
public abstract class BaseModbusFrame {

    private String slaveAddress;
    private String functionCode;
    private String crc;

    public String getSlaveAddress() {
        return slaveAddress;
    }

    protected void setSlaveAddress(String slaveAddress) {
        this.slaveAddress = slaveAddress;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    protected void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getCrc() {
        return crc;
    }

    protected void setCrc(String crc) {
        this.crc = crc;
    }

    public abstract String getBusiness();

    @Override
    public String toString() {
        // Renders the subclass business text followed by the CRC, so the CRC must be set after
        // every field that getBusiness reads.
        return getBusiness() + crc;
    }

    /**
     * 是否是读取指令
     * @return 是读取指令时为 true
     */
    public boolean isRead() {
        // Defaults to a read; SendModbusFrame overrides this so that a frame without a value
        // counts as a read.
        return true;
    }
}
