/*
 * Holds one frame as hex-text segments and turns them into bytes. toString joins the segments in
 * frame order and uppercases them. getBytes hands that text to HexConversionUtil.hexToBytes, so
 * whatever subclasses store in the fields, or produce in toString, is exactly what getBytes
 * returns.
 */
package com.draradex.localmode.dy.instruction.base;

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

    public void setDataField(DataField data) {
        this.dataField = data;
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
        // The order is start, data length, control code, serial, device serial number, data field,
        // checksum, end. A field left null enters the text as the word null, and the data field
        // contributes its own toString.
        return (start + dataLength + controlCode + serial + deviceSN + dataField + checksum + end).toUpperCase();
    }

    /**
     * Declared final, so every subclass converts through toString; changing the segment order
     * there changes the bytes as well.
     */
    public final byte[] getBytes() {
        return HexConversionUtil.hexToBytes(toString());
    }
}
