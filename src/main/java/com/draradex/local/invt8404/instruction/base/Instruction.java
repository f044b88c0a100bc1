/*
 * Models a frame as eight hex-text parts in sending order: start, data length, control code,
 * serial, device serial number, data field, checksum and end. toString joins them and upper-cases
 * the result, and getBytes turns that hex text into the bytes to send. Subclasses fill the parts,
 * either by computing them for an outgoing frame or by slicing a received one.
 */
package com.draradex.local.invt8404.instruction.base;

import com.draradex.localmodelibrary2.util.HexConversionUtil;

public class Instruction {
    private String start;
    private String dataLength;
    private String controlCode;
    private String serial;
    private String deviceSN;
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
        // A part that is still null is concatenated as the text "null", so every part must be set
        // before rendering. The data field contributes through its own toString.
        return (start
                + dataLength
                + controlCode
                + serial
                + deviceSN
                + dataField
                + checksum
                + end).toUpperCase();
    }

    /**
     * Re-renders on every call, so setter changes made after construction show up in the bytes.
     */
    public final byte[] getBytes() {
        return HexConversionUtil.hexToBytes(toString());
    }
}
