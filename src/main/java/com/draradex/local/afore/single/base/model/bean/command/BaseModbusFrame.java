package com.draradex.local.afore.single.base.model.bean.command;

/**
 * ModbusRTU 数据帧
 **/
public class BaseModbusFrame {

    /**
     * 包头 2位
     */
    private String start;

    /**
     * 主机地址 2位
     */
    private String host;

    /**
     * 从机地址 2位
     */
    private String slave;

    /**
     * 数据帧类型 2位
     */
    private String block;

    /**
     * 功能码 2位
     */
    private String function;

    /**
     * 起始地址 4位
     */
    private String startAddress;

    /**
     * 结束地址 4位
     */
    private String endAddress;

    /**
     * 尺寸 4位(地址数量)
     */
    private String addressSize;

    /**
     * 数据长度 2位
     */
    private String valueLen;

    /**
     * 值 N位
     */
    private String value;

    /**
     * 校验码 4位
     */
    private String crc;

    /**
     * 是否有效
     */
    private boolean effective;

    /**
     * 错误提示
     */
    private String errorMsg;

    public BaseModbusFrame() {
        super();

        // Fixed frame header and default host and slave addresses; the remaining fields start
        // empty so the CRC scope never contains "null" text.
        start = "595A";
        host = "00";
        slave = "01";
        block = "";
        function = "";
        startAddress = "";
        endAddress = "";
        addressSize = "";
        valueLen = "";
        value = "";
        crc = "";
    }

    /**
     * 获取包头 2位
     *
     * @return 包头 2位
     */
    public String getStart() {
        return start;
    }

    /**
     * 设置包头 2位
     *
     * @param start 包头 2位
     */
    public void setStart(String start) {
        this.start = start;
    }

    /**
     * 获取主机地址 2位
     *
     * @return 主机地址 2位
     */
    public String getHost() {
        return host;
    }

    /**
     * 设置主机地址 2位
     *
     * @param host 主机地址 2位
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * 获取从机地址 2位
     *
     * @return 从机地址 2位
     */
    public String getSlave() {
        return slave;
    }

    /**
     * 设置从机地址 2位
     *
     * @param slave 从机地址 2位
     */
    public void setSlave(String slave) {
        this.slave = slave;
    }

    /**
     * 获取数据类型 2位
     *
     * @return 数据类型 2位
     */
    public String getBlock() {
        return block;
    }

    /**
     * 设置数据类型 2位
     *
     * @param block 数据类型 2位
     */
    public void setBlock(String block) {
        this.block = block;
    }

    /**
     * 获取功能码 2位
     *
     * @return 功能码 2位
     */
    public String getFunction() {
        return function;
    }

    /**
     * 设置功能码 2位
     *
     * @param function 功能码 2位
     */
    public void setFunction(String function) {
        this.function = function;
    }

    /**
     * 获取起始地址 4位
     *
     * @return 起始地址 4位
     */
    public String getStartAddress() {
        return startAddress;
    }

    /**
     * 设置起始地址 4位
     *
     * @param startAddress 起始地址 4位
     */
    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    /**
     * 获取结束地址 4位
     *
     * @return 结束地址 4位
     */
    public String getEndAddress() {
        return endAddress;
    }

    /**
     * 设置结束地址 4位
     *
     * @param endAddress 结束地址 4位
     */
    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    /**
     * 获取尺寸 4位(地址数量)
     *
     * @return 尺寸 4位(地址数量)
     */
    public String getAddressSize() {
        return addressSize;
    }

    /**
     * 设置尺寸 4位(地址数量)
     *
     * @param addressSize 尺寸 4位(地址数量)
     */
    public void setAddressSize(String addressSize) {
        this.addressSize = addressSize;
    }

    /**
     * 获取数据长度 2位
     *
     * @return 数据长度 2位
     */
    public String getValueLen() {
        return valueLen;
    }

    /**
     * 设置数据长度 2位
     *
     * @param valueLen 数据长度 2位
     */
    public void setValueLen(String valueLen) {
        this.valueLen = valueLen;
    }

    /**
     * 获取值 N位
     *
     * @return 值 N位
     */
    public String getValue() {
        // Normalizes null to "", although getScopeOfCRC appends the raw field and would include
        // "null".
        return value == null ? "" : value;
    }

    /**
     * 设置值 N位
     *
     * @param value 值 N位
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 获取校验码 4位
     *
     * @return 校验码 4位
     */
    public String getCRC() {
        return crc;
    }

    /**
     * 设置校验码 4位
     *
     * @param crc 校验码 4位
     */
    public void setCRC(String crc) {
        this.crc = crc;
    }

    /**
     * 是否有效
     *
     * @return 是否有效
     */
    public boolean isEffective() {
        return effective;
    }

    /**
     * 设置是否有效
     *
     * @param effective 是否有效
     */
    public void setEffective(boolean effective) {
        this.effective = effective;
    }

    /**
     * 获取错误提示
     *
     * @return 错误提示
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * 设置错误提示
     *
     * @param errorMsg 错误提示
     */
    protected void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * 获取校验码范围
     *
     * @return 校验码范围
     */
    protected String getScopeOfCRC() {
        // CRC input runs from the header through the value in wire order; endAddress and valueLen
        // are left out, so changing them never alters the checksum.
        StringBuilder scopeOfCRC = new StringBuilder();
        scopeOfCRC.append(start);
        scopeOfCRC.append(host);
        scopeOfCRC.append(slave);
        scopeOfCRC.append(block);
        scopeOfCRC.append(function);
        scopeOfCRC.append(startAddress);
        scopeOfCRC.append(addressSize);
        scopeOfCRC.append(value);
        return scopeOfCRC.toString();
    }

    @Override
    public String toString() {
        StringBuilder scopeOfCRC = new StringBuilder();
        scopeOfCRC.append(getScopeOfCRC());
        scopeOfCRC.append(crc);
        // Upper-cased so frames compare and print the same regardless of how the hex fields were
        // set.
        return scopeOfCRC.toString().toUpperCase();
    }
}
