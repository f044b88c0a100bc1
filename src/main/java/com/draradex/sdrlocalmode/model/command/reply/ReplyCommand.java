/*
 * Parses a received reply, given as an array of hex byte strings, into command header fields by
 * fixed positions. It then wraps the supplied Modbus frame in a ReplyDataFrame built from the same
 * raw array. The last two elements are taken as the checksum and the end marker.
 */
package com.draradex.sdrlocalmode.model.command.reply;

import com.draradex.sdrlocalmode.model.command.base.BaseCommand;
import com.draradex.sdrlocalmode.model.command.base.BaseDataFrame;
import com.draradex.sdrlocalmode.model.command.base.BaseModbusFrame;
import com.draradex.sdrlocalmode.util.TextUtil;

/**
 * 回复帧的接收指令
 */
public final class ReplyCommand extends BaseCommand {

    private String[] data;
    private BaseModbusFrame modbusFrame;

    public ReplyCommand(String[] data, BaseModbusFrame modbusFrame) {
        super();
        this.data = data;
        // Header positions are 0 for start, 1-2 for length, 3-4 for control code, 5-6 for serial
        // and 7-10 for logger SN. A shorter array makes the indexing throw.
        setStart(data[0]);
        setDataLength(TextUtil.getContentFromBytes(data, 1, 2));
        setControlCode(TextUtil.getContentFromBytes(data, 3, 4));
        setSerial(TextUtil.getContentFromBytes(data, 5, 6));
        setLoggerSN(TextUtil.getContentFromBytes(data, 7, 10));
        // modbusFrame must be assigned before setDataFrame, because the override reads it.
        this.modbusFrame = modbusFrame;
        setDataFrame(null);
        setChecksum(data[data.length - 2]);
        setEnd(data[data.length - 1]);
    }

    @Override
    protected void setDataFrame(BaseDataFrame baseDataFrame) {
        // The argument is ignored; the frame is always rebuilt from the stored raw data plus this
        // command's modbusFrame.
        BaseDataFrame dataFrame = new ReplyDataFrame(data);
        dataFrame.setModbusFrame(modbusFrame);
        super.setDataFrame(dataFrame);
    }
}
