package com.draradex.local.east830c.base.model.bean.command.igen;

/**
 * iGen网关（Config Wi-Fi指令）基类
 * iGen Gateway(Config Wi-Fi command) base class
 */
public class BaseCommand {
    // 起始字符
    // Start character
    private String start = "A5";
    // 长度
    // Length
    private String dataLen = "0000";

    // Modbus控制域
    // Modbus control domain

    // 控制码，Modbus指令为0x1045
    // Control code, the Modbus command is 0x1045
    private String control = "1045";
    // 序列号
    // Serial number
    private String serial = "0000";
    // 设备SN
    // Device SN
    private String deviceSN = "000000";
    // Modbus数据
    // Modbus Data Domain
    private String dataField;
    // 校验码
    // Check code
    private String checksum = "00";
    // 结束字符
    // End character
    private String end = "15";

    /**
     * The accessors are protected, so the frame is assembled by subclasses.
     */
    protected String getStart() {
        return start;
    }

    protected void setStart(String start) {
        this.start = start;
    }

    protected String getDataLen() {
        return dataLen;
    }

    protected void setDataLen(String dataLen) {
        this.dataLen = dataLen;
    }

    protected String getControl() {
        return control;
    }

    protected void setControl(String control) {
        this.control = control;
    }

    protected String getSerial() {
        return serial;
    }

    protected void setSerial(String serial) {
        this.serial = serial;
    }

    protected String getDeviceSN() {
        return deviceSN;
    }

    protected void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    protected String getDataField() {
        return dataField;
    }

    protected void setDataField(String dataField) {
        this.dataField = dataField;
    }

    protected String getChecksum() {
        return checksum;
    }

    protected void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    protected String getEnd() {
        return end;
    }

    protected void setEnd(String end) {
        this.end = end;
    }

    /**
     * 获取校验码计算字段范围字符串
     *
     * @return 校验码计算字段范围字符串
     */
    protected String getScopeOfChecksum() {
        // Start and end characters and the checksum itself are left out of the checksum range.
        // dataField has no default, so leaving it unset adds the text "null".
        return dataLen + control + serial + deviceSN + dataField;
    }

    @Override
    public String toString() {
        // Frame layout: start, checksummed range, checksum, end. All of it is uppercased.
        return (start + getScopeOfChecksum() + checksum + end).toUpperCase();
    }
}
