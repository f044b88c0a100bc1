/*
 * Holds an order frame as text segments, in this sequence: start, data length, control code,
 * serial, device serial, data field, checksum and end. toString joins them in that order and
 * uppercases the result. getBytes hands that string to NumericUtil.hexToBytes, so the bytes sent
 * follow the same field order. ReplyOrder fills these fields by parsing, and the models attach the
 * data field afterwards.
 */
package com.draradex.localmode.fsy.order.base;

import com.draradex.localmodelibrary.util.NumericUtil;

public class Order {

    private String start;
    private String dataLength;
    private String controlCode;
    private String serial;
    private String deviceSN;
    /**
     * Rendered through DataField.toString, which reads from its business field.
     */
    private DataField dataField;
    private String checksum;
    private String end;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getDataLength() {
        return dataLength;
    }

    public void setDataLength(String dataLength) {
        this.dataLength = dataLength;
    }

    public String getControlCode() {
        return controlCode;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public DataField getDataField() {
        return dataField;
    }

    public void setDataField(DataField dataField) {
        this.dataField = dataField;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    @Override
    public String toString() {
        // The concatenation order here is the wire order, so reordering these terms changes the
        // frame that gets sent.
        return (start + dataLength + controlCode + serial
                + deviceSN + dataField + checksum + end).toUpperCase();
    }

    /**
     * Final so that subclasses cannot change how the text becomes bytes.
     */
    public final byte[] getBytes() {
        return NumericUtil.hexToBytes(toString());
    }
}
