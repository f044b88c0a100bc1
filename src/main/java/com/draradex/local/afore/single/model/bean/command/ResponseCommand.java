/*
 * Parses a response string into the outer frame fields by position in the token array from
 * HexConversionUtils.splitString. The fields are the start, a two-token length, control and
 * serial, a four-token serial number, the data field, the checksum and the end. Each setter
 * ignores its argument and reads its own tokens, so the constructor just calls them with null. A
 * null split leaves every field unset.
 */
package com.draradex.local.afore.single.model.bean.command;

import com.draradex.local.afore.single.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.afore.single.base.util.HexConversionUtils;

public class ResponseCommand extends BaseCommand {
    String[] data;

    public ResponseCommand(String s) {
        data = HexConversionUtils.splitString(s);
        if (data == null) return;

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
        StringBuilder newDeviceSN = new StringBuilder();
        for (int i = 7; i <= 10; i++) {
            newDeviceSN.append(data[i]);
        }
        super.setDeviceSN(newDeviceSN.toString());
    }

    @Override
    protected void setDataField(String dataField) {
        StringBuilder newDataField = new StringBuilder();
        // The data field is every token from 11 up to the third from last. A 15-token response
        // gives tokens 11 and 12, with 13 as checksum and 14 as end.
        for (int i = 11; i <= data.length - 3; i++) {
            newDataField.append(data[i]);
        }
        super.setDataField(newDataField.toString());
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
