/*
 * Builds an outgoing frame around a Modbus field: fixed start, control code, serial and end, a
 * device SN from a decimal string, and a data field wrapping the Modbus field. Data length and
 * checksum are derived, so each constructor sets them only after the data field and the parts they
 * cover.
 */
package com.draradex.localmode.daqin_b50d.instruction.send;

import com.draradex.localmode.daqin_b50d.instruction.BaseInstruction;
import com.draradex.localmode.daqin_b50d.instruction.BaseModbusField;
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils;
import com.draradex.localmode.daqin_b50d.util.StringUtils;

public final class SendInstruction extends BaseInstruction {

    public SendInstruction(String deviceSN, BaseModbusField modbusField) {
        super();
        //固定起始字符0xA5
        setStart("A5");
        setControlCode("1045");
        //0x0000
        setSerial("0000");
        setDeviceSN(deviceSN);
        SendDataField dataField = new SendDataField();
        dataField.setModbusField(modbusField);
        setDataField(dataField);
        //数据长度和校验和由已设置的字段计算得出
        setDataLength(null);
        setChecksum(null);
        //固定终止字符0x15
        setEnd("15");
    }

    public SendInstruction(String deviceSN, SendModbusField modbusField) {
        super();
        //固定起始字符0xA5
        setStart("A5");
        setControlCode("1045");
        //0x0000
        setSerial("0000");
        setDeviceSN(deviceSN);
        SendDataField dataField = new SendDataField();
        dataField.setModbusField(modbusField);
        setDataField(dataField);
        //数据长度和校验和由已设置的字段计算得出
        setDataLength(null);
        setChecksum(null);
        //固定终止字符0x15
        setEnd("15");
    }

    @Override
    public void setDeviceSN(String deviceSN) {
        // Parses the decimal SN as unsigned, writes it as 32-bit hex, then passes it through
        // reverseHex.
        super.setDeviceSN(HexConversionUtils.reverseHex(HexConversionUtils.decToHex_U32(StringUtils.parseUnsignedInt(deviceSN))));
    }

    @Override
    public void setDataLength(String dataLength) {
        // The argument is ignored: the length is the data field's hex length halved, e.g. 16
        // characters give decToHex_U16(8); calling this before setDataField throws.
        super.setDataLength(HexConversionUtils.reverseHex(HexConversionUtils.decToHex_U16(getDataField().toString().length() / 2)));
    }

    @Override
    public void setChecksum(String checksum) {
        // The argument is ignored; the sum covers every part except start, checksum and end, so it
        // must be reset whenever one of those parts changes.
        super.setChecksum(HexConversionUtils.getChecksum(getDataLength() + getControlCode() + getSerial() + getDeviceSN() + getDataField()));
    }
}
