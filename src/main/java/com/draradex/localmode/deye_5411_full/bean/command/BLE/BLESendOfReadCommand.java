/*
 * Builds the Bluetooth text command for a function-03 read of an inclusive register range. The
 * base class turns the hex address strings into numbers. The scope content is slave 01, function
 * 03, start address and register count, and toString adds the prefix, a byte-length field, the CRC
 * and a line feed.
 */
package com.draradex.localmode.deye_5411_full.bean.command.BLE;

import com.draradex.localmode.deye_5411_full.bean.command.base.SendInstructions;
import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

/**
 * AT+INVDATA 命令格式：功能码 03
 *
 * AT+INVDATA=XX,<Modbus[Scope Content]>CRC16<lf>
 * xx: Modbus RTU 包长度
 * CRC16：低字节在高
 */
public final class BLESendOfReadCommand extends SendInstructions {
    private static final String START = "AT+INVDATA=";
    private static final String SLAVE = "01";
    private static final String FUNCTION = "03";
    private static final String END = "\n";
    private String modbusLen;


    public BLESendOfReadCommand(String startAddress, String endAddress){
        super(HexConversionUtils.hexToDec_U16(startAddress), HexConversionUtils.hexToDec_U16(endAddress));

        // The CRC must be set first because the length counts the scope plus crc16. For example, a
        // 6-byte scope and a 2-byte CRC give "8,".
        setCRC16();
        setModbusLen();
    }

    private void setModbusLen(){
        int length = (getScopeContent() + crc16).length() / 2;

        modbusLen = length + ",";
    }

    private void setCRC16(){
        setCRC16(HexConversionUtils.reverseHex(HexConversionUtils.getCRC16(getScopeContent())));
    }


    @Override
    public String getScopeContent() {
        return SLAVE + FUNCTION + getStartAddressHEX() + getRegisterSizeHex();
    }

    @Override
    public String toString() {
        return (START + modbusLen + getScopeContent() + crc16 + END).toUpperCase();
    }
}
