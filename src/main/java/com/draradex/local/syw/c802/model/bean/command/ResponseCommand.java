/*
 * Parses a received response by splitting it with HexConversionUtils.splitString and mapping fixed
 * positions to envelope fields. Element 0 is the start, elements 1 and 2 the data length, 3 and 4
 * the control, 5 and 6 the serial, and 7 through 10 the device serial. Elements 11 through the
 * third-last form the data field, and the last two are the checksum and the end. Every setter
 * ignores its argument and reads from data. If the split returns null, the constructor stops and
 * all fields stay unset.
 */
package com.draradex.local.syw.c802.model.bean.command;

import com.draradex.local.syw.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.syw.base.util.HexConversionUtils;

public class ResponseCommand extends BaseCommand {

    /**
     * The split elements, shared by every overridden setter. The field is package-private.
     */
    String[] data;

    public ResponseCommand(String response) {
        data = HexConversionUtils.splitString(response);
        if (data == null) {
            return;
        }
        setStart(null);
        setDataLen(null);
        setControl(null);
        setSerial(null);
        setDeviceSN(null);
        setDataField(null);
        setChecksum(null);
        setEnd(null);
    }

    @Override
    protected void setStart(String start) {
        super.setStart(data[0]);
    }

    @Override
    protected void setDataLen(String dataLen) {
        super.setDataLen(data[1] + data[2]);
    }

    @Override
    protected void setControl(String control) {
        super.setControl(data[3] + data[4]);
    }

    @Override
    protected void setSerial(String serial) {
        super.setSerial(data[5] + data[6]);
    }

    @Override
    protected void setDeviceSN(String deviceSN) {
        StringBuilder str = new StringBuilder();
        for (int i = 7; i <= 10; i++) {
            // Needs at least 11 elements; a shorter array throws ArrayIndexOutOfBoundsException
            // here.
            str.append(data[i]);
        }
        super.setDeviceSN(str.toString());
    }

    @Override
    protected void setDataField(String dataField) {
        StringBuilder str = new StringBuilder();
        // With exactly 13 elements the loop runs from 11 to 10 and the data field is empty.
        for (int i = 11; i <= data.length - 3; i++) {
            str.append(data[i]);
        }
        super.setDataField(str.toString());
    }

    @Override
    protected void setChecksum(String checksum) {
        super.setChecksum(data[data.length - 2]);
    }

    @Override
    protected void setEnd(String end) {
        super.setEnd(data[data.length - 1]);
    }
}
