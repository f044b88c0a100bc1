/*
 * Holds the fields of one frame as strings and builds its text form by joining them in a fixed
 * order. Every string field except errorMsg starts empty, so any field left unset adds nothing to
 * the joined text.
 */
package com.draradex.local.syw.base.model.bean.command;

public class BaseModbusFrame {
    private String slave = "";  // 从机地址
    private String function = ""; // 功能码
    private String startAddress = ""; // 寄存器起始地址
    private String addressSize = "";  // 寄存器数量
    private String valueLen = ""; // 寄存器长度
    private String value = ""; // 寄存器值
    private String crc = ""; // 校验码
    /**
     * False until set. setErrorMsg is protected, so only subclasses or code in the same package
     * can record an error.
     */
    private boolean effective;
    private String errorMsg;

    public String getSlave() {
        return slave;
    }

    public void setSlave(String slave) {
        this.slave = slave;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getAddressSize() {
        return addressSize;
    }

    public void setAddressSize(String addressSize) {
        this.addressSize = addressSize;
    }

    public String getValueLen() {
        return valueLen;
    }

    public void setValueLen(String valueLen) {
        this.valueLen = valueLen;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCRC() {
        return crc;
    }

    public void setCRC(String CRC) {
        this.crc = CRC;
    }

    public boolean isEffective() {
        return effective;
    }

    public void setEffective(boolean effective) {
        this.effective = effective;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    protected void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Covers every string field except crc and errorMsg; toString appends crc after this.
     */
    protected String getScopeOfCRC() {
        return slave + function + startAddress + addressSize + valueLen + value;
    }

    @Override
    public String toString() {
        // Example: slave "01", function "03", startAddress "0000", addressSize "000a", valueLen
        // and value empty, and crc "abcd" give "01030000000AABCD".
        return (getScopeOfCRC() + crc).toUpperCase();
    }

}
