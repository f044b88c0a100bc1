/*
 * Holds one frame's parts as text fields, in frame order from slave to value, plus a stored CRC, a
 * validity flag and an error message. getScopeOfCRC joins every part except the CRC. toString
 * appends the stored CRC to that joined text and upper-cases the whole. Nothing here computes the
 * CRC, so it must be set to match the parts.
 */
package com.draradex.local.east_8306.base.model.bean.command;

public class BaseModbusFrame {

    /**
     * Parts default to empty so that an unset part adds nothing when the parts are joined.
     */
    private String slave = "";
    private String function = "";
    private String startAddress = "";
    private String addressSize = "";
    private String valueLen = "";
    private String value = "";
    private String crc = "";

    private boolean effective;
    /**
     * Has no default; setErrorMsg is protected, so only subclasses and this package can fill it.
     */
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

    public void setCRC(String crc) {
        this.crc = crc;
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
     * Joins the parts in frame order and leaves out crc, which toString adds last.
     */
    protected String getScopeOfCRC () {
        return slave
                + function
                + startAddress
                + addressSize
                + valueLen
                + value;
    }

    @Override
    public String toString() {
        return (getScopeOfCRC() + crc).toUpperCase();
    }

}
