/*
 * Parses an incoming frame into byte strings and assigns fields by fixed position: start at index
 * 0, length at 1–2, control at 3–4, serial at 5–6, serial number at 7–10, data field from 11 up to
 * the third-last entry, checksum second-last and end last. Each overridden setter ignores its
 * argument and reads the split array. If splitting returns null, every field stays unset.
 * Subclasses read the data field right after this constructor.
 */
package com.draradex.local.east830c.model.bean.command;

import com.draradex.local.east830c.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.afore.single.base.util.HexConversionUtils;

public class ResponseCommand extends BaseCommand {
    /**
     * Package-private and filled before any setter runs, since every setter indexes into it.
     */
    String[] data;

    public ResponseCommand(String frame) {
        data = HexConversionUtils.splitString(frame);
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
        StringBuilder builder = new StringBuilder();
        for (int i = 7; i <= 10; i++) {
            builder.append(data[i]);
        }
        super.setDeviceSN(builder.toString());
    }

    @Override
    protected void setDataField(String dataField) {
        StringBuilder builder = new StringBuilder();
        // With 15 entries the data field is entries 11 and 12; 14 entries give only entry 11, and
        // fewer than 14 give an empty field.
        for (int i = 11; i <= data.length - 3; i++) {
            builder.append(data[i]);
        }
        super.setDataField(builder.toString());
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
