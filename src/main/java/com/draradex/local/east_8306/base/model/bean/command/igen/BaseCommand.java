/*
 * Holds a command frame as text fields, with fixed defaults for everything except the data field.
 * getScopeOfChecksum joins the length, control, serial, device SN and data field. toString wraps
 * that joined text with start, checksum and end and upper-cases the result. The length and
 * checksum are stored values that nothing here recomputes when the data field changes, and the
 * protected accessors leave building to subclasses and this package.
 */
package com.draradex.local.east_8306.base.model.bean.command.igen;

public class BaseCommand {

    private String start = "A5";
    private String dataLen = "0000";
    private String control = "1045";
    private String serial = "0000";
    private String deviceSN = "000000";
    /**
     * Has no default, so it must be set before toString or getScopeOfChecksum runs; otherwise the
     * text null is joined in.
     */
    private String dataField;
    private String checksum = "00";
    private String end = "15";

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
        return dataLen
                + control
                + serial
                + deviceSN
                + dataField;
    }

    @Override
    public String toString() {
        // The order is start, then the checksum span, then the checksum, then end, so start and
        // end stay outside the span.
        return (start
                + getScopeOfChecksum()
                + checksum
                + end).toUpperCase();
    }

}
