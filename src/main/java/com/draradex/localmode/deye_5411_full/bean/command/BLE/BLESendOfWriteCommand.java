/*
 * Builds the Bluetooth text command for a Modbus write, function 10 by default. The scope content
 * is slave, function, start address, register count, a one-byte data length and the caller's hex
 * data. It is followed by the CRC of that scope, preceded by the prefix and a byte-length field,
 * and ends in CR LF.
 */
package com.draradex.localmode.deye_5411_full.bean.command.BLE;

import com.draradex.localmode.deye_5411_full.bean.command.base.SendInstructions;
import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

/**
 * AT+INVDATA 数据包格式(WRITE COMMAND)
 *
 * AT+INVDATA=XX,<Modbus[Scope Content]>CRC16<crlf>
 *
 * xx: Modbus RTU 包长度
 * CRC16：低字节在高
 */
public final class BLESendOfWriteCommand extends SendInstructions  {
    private static final String START = "AT+INVDATA=";
    private static final String SLAVE = "01";
    private static final String END = "\r\n";

    private String function = "10";
    private String modbusLen;
    private String valueLen;
    private String value;

    public String getFunction() {
        return function;
    }

    /**
     * Changing the function after construction leaves crc16 and modbusLen as they were computed
     * for the old code.
     */
    public void setFunction(String function) {
        this.function = function;
    }

    public BLESendOfWriteCommand(String startAddress, String endAddress, String values){
        super(HexConversionUtils.hexToDec_U16(startAddress), HexConversionUtils.hexToDec_U16(endAddress));

        // Data length and value must be set before the CRC, and the CRC before the length field.
        // Each step reads the earlier results through getScopeContent or crc16, and an unset one
        // would enter as the text null.
        setValueLen(values);
        setValue(values);
        setCRC16();
        setModbusLen();
    }

    private void setModbusLen(){
        int length = (getScopeContent() + crc16).length() / 2;

        modbusLen = length + ",";
    }

    private void setValueLen(String value){
        // Odd-length hex data has no whole byte count, so the length byte is left out. For
        // example, "000A0014" gives a count of 4.
        if ((value.length() % 2) > 0){
            valueLen = "";
            return;
        }
        valueLen = HexConversionUtils.decToHex_U8(value.length() / 2);
    }

    public String getValue() {
        return value;
    }

    private void setValue(String content){
        value = content;
    }

    @Override
    public String getCRC16() {
        return crc16;
    }

    private void setCRC16(){
        setCRC16(HexConversionUtils.reverseHex(HexConversionUtils.getCRC16(getScopeContent())));
    }

    @Override
    public String getScopeContent(){
        return SLAVE + function + getStartAddressHEX() + getRegisterSizeHex() + valueLen + value;
    }

    @Override
    public String toString() {
        return (START + modbusLen + getScopeContent() + crc16 + END).toUpperCase();
    }

}
