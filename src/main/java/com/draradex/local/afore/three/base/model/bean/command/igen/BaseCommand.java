/*
 * Holds the parts of a command frame as hex text and joins them, in a fixed order, into one
 * uppercase string. Each part starts with a fixed default, and subclasses reach the fields only
 * through the protected accessors. toString reads every field at call time, so any part a subclass
 * fills in, such as the data field, length or checksum, must be set before the frame is built.
 */
package com.draradex.local.afore.three.base.model.bean.command.igen;

public class BaseCommand {
    private String start = "A5";//协议头
    private String dataLen = "0000";
    private String control = "1045";//控制码
    private String serial = "0000";//序列号
    private String deviceSN = "000000";//设备的SN号
    /**
     * Has no default: if it is never set, string concatenation writes the text null into both the
     * checksum scope and the finished frame.
     */
    private String dataField;
    private String checksum = "00";//校验和，校验范围为数据长度到数据域
    private String end = "15";//结束码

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

    protected String getScopeOfChecksum() {
        return dataLen + control + serial + deviceSN + dataField;
    }

    @Override
    public String toString() {
        // Upper-casing covers the whole frame, so lowercase hex set by a subclass comes out
        // uppercase. The checksum is not computed here and appears exactly as last set.
        return (start + getScopeOfChecksum() + checksum + end).toUpperCase();
    }
}
