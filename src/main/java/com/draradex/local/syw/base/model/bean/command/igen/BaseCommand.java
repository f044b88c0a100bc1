/*
 * Builds the text of one device command frame from fixed-order hex fields, two hex digits per
 * byte. Every field except the data field has a default. Subclasses fill the fields through the
 * protected accessors, then call toString to get the frame. Nothing here validates a length or
 * computes the checksum. The length and checksum values must already be correct when they are set.
 */
package com.draradex.local.syw.base.model.bean.command.igen;

/**
 * 基本命令<p/>
 * 实际根据场景需进一步重构，不同场景，命令格式可能不一样
 */
public class BaseCommand {
    // ****************** start
    // **************************************************校验范围
    // ****************** end
    // ****************** dataLen
    // ****************** control
    // ****************** serial
    // ****************** deviceSN
    // ****************** dataField（变化的内容，不同令指微调）

    private String start = "A5";// 开始码
    private String dataLen = "0000";// 数据区域长度，2 个字节
    private String control = "1045";// 控制码，2 个字节
    private String serial = "0000";// 序号，2 个字节
    private String deviceSN = "000000";// 设备编号，3 个字节
    /**
     * Has no default, so it must be set before getScopeOfChecksum or toString is used.
     */
    private String dataField;// 数据域，字节个数不固定，需根据规则处理
    private String checksum = "00";// 校验，1 个字节
    private String end = "15";// 结束码，1 个字节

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
     * Returns the span the checksum covers: everything between the start code and the checksum.
     * With the defaults and data "01" this is "00001045000000000001".
     */
    protected String getScopeOfChecksum() {
        return dataLen + control + serial + deviceSN + dataField;
    }

    @Override
    public String toString() {
        // The frame order is start, checksummed span, checksum, end code.
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        builder.append(getScopeOfChecksum());
        builder.append(checksum);
        builder.append(end);
        String command = builder.toString();
        // Uppercasing lets fields be set in either case; for example, data "ab" appears as "AB" in
        // the frame.
        return command.toUpperCase();
    }
}
