/*
 * Parses an incoming packet, given as hex, into its fields. It splits the hex into pieces and
 * copies the pieces found at fixed positions, and each overridden setter ignores its argument and
 * reads the split array.
 */
package com.draradex.local.east_8306.model.bean.command;

import com.draradex.local.east_8306.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.afore.single.base.util.HexConversionUtils;

public class ResponseCommand extends BaseCommand {
    String[] data;

    public ResponseCommand(String commandHex) {
        this.data = HexConversionUtils.splitString(commandHex);
        // A null split leaves every field unset.
        if (this.data == null) return;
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

    /**
     * Pieces 7 to 10 form the serial, four pieces joined in received order.
     */
    @Override
    protected void setDeviceSN(String deviceSN) {
        StringBuilder sb = new StringBuilder();
        for (int i = 7; i <= 10; i++) {
            sb.append(data[i]);
        }
        super.setDeviceSN(sb.toString());
    }

    /**
     * Everything from piece 11 up to the last two pieces (checksum and end) is the data field. The
     * packet needs at least 13 pieces, and exactly 13 gives an empty field.
     */
    @Override
    protected void setDataField(String dataField) {
        StringBuilder sb = new StringBuilder();
        for (int i = 11; i <= data.length - 3; i++) {
            sb.append(data[i]);
        }
        super.setDataField(sb.toString());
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
