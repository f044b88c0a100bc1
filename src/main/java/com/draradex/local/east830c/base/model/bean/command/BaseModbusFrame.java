/*
 * Holds one Modbus frame as hex text fields, each starting empty, plus a validity flag and an
 * error message. getScopeOfCRC joins slave, function, start address, address size, value length
 * and value in that order. toString appends the CRC field and uppercases the result, so fields
 * left empty simply drop out. Nothing here computes or checks the CRC; it is stored as set.
 */
package com.draradex.local.east830c.base.model.bean.command;

public class BaseModbusFrame {
    /**
     * 从机地址
     */
    private String slave = "";
    /**
     * 功能码
     */
    private String function = "";
    /**
     * 起始地址
     */
    private String startAddress = "";
    /**
     * 地址数量
     */
    private String addressSize = "";
    /**
     * 值长度
     */
    private String valueLen = "";
    /**
     * 值
     */
    private String value = "";
    /**
     * CRC
     */
    private String crc = "";

    /**
     * 是否有效：
     * true：有效
     * false：无效
     */
    private boolean effective;

    /**
     * 错误信息
     */
    private String errorMsg;

    public BaseModbusFrame() {
    }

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

    /**
     * effective starts false, so a frame counts as invalid until setEffective(true) is called.
     */
    public boolean isEffective() {
        return effective;
    }

    public void setEffective(boolean effective) {
        this.effective = effective;
    }

    /**
     * errorMsg starts null, unlike the hex fields, which start as empty strings.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Protected, so only subclasses and classes in this package can set the error message.
     */
    protected void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * 获取校验码字段范围字符串
     *
     * @return 校验码字段范围字符串
     */
    protected String getScopeOfCRC() {
        // The CRC field is left out and no separators are added, so this is the exact text that
        // comes before the CRC in toString.
        return slave
                + function
                + startAddress
                + addressSize
                + valueLen
                + value;
    }

    @Override
    public String toString() {
        // Example: slave "01", function "03", start "0000", size "000a", empty value fields and
        // crc "c5cd" give "01030000000AC5CD".
        return (getScopeOfCRC() + crc).toUpperCase();
    }
}
