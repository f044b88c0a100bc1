/*
 * Parses a Bluetooth reply to a function-10 write. The text before '=' is the start, and the hex
 * after it is split into two-character bytes. These give the slave, function code, start address
 * and register count, and the last two bytes form the CRC.
 */
package com.draradex.localmode.deye_5411_full.bean.command.BLE;

import com.draradex.localmode.deye_5411_full.bean.command.base.ReceiveWriteInstructions;

/**
 * 响应MODBUS命令：功能码为 10 的命令
 *
 * AT+INVDATA=RES(接收功能码 10)<crlf>
 * RES：响应包中 Modbus 部分
 */
public final class BLEReplyOfWriteCommand extends ReceiveWriteInstructions {
    private static final String TAG0 = "=";

    public BLEReplyOfWriteCommand(String data){
        String[] dataSplit = data.split(TAG0);
        setStart(dataSplit[0]);

        String[] modbus = getModbuses(dataSplit[1]);

        if ((null != modbus) && (0 < modbus.length)){
            setSlave(modbus[0]);
            setFunctionCode(modbus[1]);
            // Address and count are read only when the reply has at least 8 bytes (slave,
            // function, two address, two count, two CRC). Shorter replies leave them empty, so the
            // Dec getters return 0.
            if (modbus.length >= 8){
                setStartAddress(modbus[2] + modbus[3]);
                setRegSize(modbus[4] + modbus[5]);
            }

            crc16 = modbus[modbus.length-2] + modbus[modbus.length-1];
        }
    }


    private String[] getModbuses(String content){
        int length = content.length();
        if (length % 2 > 0){
            return null;
        }

        String[] modbus = new String[length / 2];
        for (int i = 0; i < modbus.length; i ++){
            modbus[i] = content.substring(i*2, i*2 + 2);
        }

        return modbus;
    }

    @Override
    public String toString() {
        return (start + slave + functionCode + startAddress + regSize + crc16).toUpperCase();
    }
}
