/*
 * Holds the parts of a logger frame as hex text plus one data frame object; subclasses or classes
 * in this package fill them through the protected setters, other code only reads them, and
 * toString joins them into the frame text.
 */
package com.draradex.sdrlocalmode.model.command.base;

/**
 * A logger frame made of hex fields: start, data length, control code, serial, logger serial
 * number, data frame, checksum and end. Its text is the fields joined in that order.
 */
public class BaseCommand {
    private String start;
    private String dataLength;
    private String controlCode;
    private String serial;
    private String loggerSN;
    /**
     * The only field that is not text; its own toString gives its part of the frame, as
     * SendDataFrame and ReplyDataFrame build it.
     */
    private BaseDataFrame dataFrame;
    private String checksum;
    private String end;

    public String getStart() {
        return start;
    }

    protected void setStart(String start) {
        this.start = start;
    }

    public String getDataLength() {
        return dataLength;
    }

    protected void setDataLength(String dataLength) {
        this.dataLength = dataLength;
    }

    public String getControlCode() {
        return controlCode;
    }

    protected void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public String getSerial() {
        return serial;
    }

    protected void setSerial(String serial) {
        this.serial = serial;
    }

    public String getLoggerSN() {
        return loggerSN;
    }

    protected void setLoggerSN(String loggerSN) {
        this.loggerSN = loggerSN;
    }

    public BaseDataFrame getDataFrame() {
        return dataFrame;
    }

    protected void setDataFrame(BaseDataFrame dataFrame) {
        this.dataFrame = dataFrame;
    }

    public String getChecksum() {
        return checksum;
    }

    protected void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getEnd() {
        return end;
    }

    protected void setEnd(String end) {
        this.end = end;
    }

    @Override
    public String toString() {
        // Parts are joined with no separator or padding, so each must already hold its full hex
        // width; a part never set adds the text "null" by Java string concatenation.
        return start + dataLength + controlCode + serial + loggerSN + dataFrame + checksum + end;
    }
}
