/*
 * Builds an outgoing command for a logger from a fixed start, control code, serial and end marker,
 * the logger serial number in reordered hex, and a SendModbusFrame wrapped in a SendDataFrame.
 * Length and checksum are derived from fields already set, so each constructor keeps the order:
 * logger SN and Modbus frame, then data frame, then length, then checksum. The overridden setters
 * ignore their argument, which is why null is passed.
 */
package com.draradex.sdrlocalmode.model.command.send;

import com.draradex.sdrlocalmode.model.command.base.BaseCommand;
import com.draradex.sdrlocalmode.model.command.base.BaseDataFrame;
import com.draradex.sdrlocalmode.model.command.base.BaseModbusFrame;
import com.draradex.sdrlocalmode.util.HexadecimalUtil;
import com.draradex.sdrlocalmode.util.ModbusUtil;
import com.draradex.sdrlocalmode.util.StringUtils;

/**
 * 发送类型的命令
 */
public final class SendCommand extends BaseCommand {

    private BaseModbusFrame modbusFrame;

    /**
     * Each int is encoded as a two-byte register value; passing no ints gives a read frame.
     */
    public SendCommand(String loggerSN, String functionCode, int startAddress, int endAddress, int... value) {
        super();
        setStart("a5");
        setControlCode("1045");
        setSerial("0000");
        setLoggerSN(loggerSN);
        setModbusFrame(functionCode, startAddress, endAddress, value);
        setDataFrame(null);
        setDataLength(null);
        setChecksum(null);
        setEnd("15");
    }

    /**
     * Takes the value as ready hex text; an empty one gives a read frame.
     */
    public SendCommand(String loggerSN, String functionCode, int startAddress, int endAddress, String value) {
        super();
        setStart("a5");
        setControlCode("1045");
        setSerial("0000");
        setLoggerSN(loggerSN);
        setModbusFrame(functionCode, startAddress, endAddress, value);
        setDataFrame(null);
        setDataLength(null);
        setChecksum(null);
        setEnd("15");
    }

    @Override
    protected void setDataLength(String dataLength) {
        // Counts bytes as two hex characters each, so a data frame text of 30 characters gives 15.
        // That count is hex-encoded, padded to two bytes and reordered by sortFromLowToHigh.
        super.setDataLength(ModbusUtil.sortFromLowToHigh(ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(
                getDataFrame().toString().length() / 2), 2), 2));
    }

    @Override
    protected void setLoggerSN(String loggerSN) {
        // The decimal serial number is parsed as unsigned, converted to 32-bit hex, padded to four
        // bytes and reordered in two-character steps.
        super.setLoggerSN(ModbusUtil.sortFromLowToHigh(ModbusUtil.polishing(
                HexadecimalUtil.decToHex_U32(StringUtils.parseUnsignedInt(loggerSN)), 4), 2));
    }

    private void setModbusFrame(String functionCode, int startAddress, int endAddress, int... value) {
        this.modbusFrame = new SendModbusFrame(functionCode, startAddress, endAddress, value);
    }

    private void setModbusFrame(String functionCode, int startAddress, int endAddress, String value) {
        this.modbusFrame = new SendModbusFrame(functionCode, startAddress, endAddress, value);
    }

    @Override
    protected void setDataFrame(BaseDataFrame dataFrame) {
        // The argument is replaced; the data frame always wraps this command's modbusFrame, which
        // must already be built.
        dataFrame = new SendDataFrame();
        dataFrame.setModbusFrame(modbusFrame);
        super.setDataFrame(dataFrame);
    }

    @Override
    protected void setChecksum(String checksum) {
        // The checksum covers the length, control code, serial, logger SN and data frame text, but
        // not the start or end markers. It is padded to one byte.
        super.setChecksum(ModbusUtil.polishing(ModbusUtil.getChecksum(
                getDataLength() +
                        getControlCode() +
                        getSerial() +
                        getLoggerSN() +
                        getDataFrame()), 1));
    }
}
