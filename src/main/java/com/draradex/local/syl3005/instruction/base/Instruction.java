/*
 * Models one frame as hex-string parts and turns it back into text or bytes. toString joins start,
 * data length, control code, serial, device serial, data field, checksum and end in that fixed
 * order and upper-cases the result. getBytes converts that hex text to bytes with
 * HexConversionUtil. The data field contributes through its own toString, so DataField subclasses
 * decide its content. Subclasses such as ReplyInstruction fill the parts from a received frame.
 */
package com.draradex.local.syl3005.instruction.base;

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
        // The order must match the section positions ReplyInstruction reads, or rebuilt frames
        // will not line up with parsed ones.
        return (start + dataLength + controlCode + serial + deviceSN + dataField + checksum + end).toUpperCase();
    }

    public final byte[] getBytes() {
        return HexConversionUtil.hexToBytes(toString());
    }
}
