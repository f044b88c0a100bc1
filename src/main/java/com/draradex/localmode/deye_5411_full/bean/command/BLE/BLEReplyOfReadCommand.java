/*
 * Parses a Bluetooth reply to a function-03 read. The text before '=' becomes the start, and the
 * hex after it is cut into two-character bytes. Those bytes become the slave, function code, byte
 * count, 16-bit register values and a trailing two-byte CRC.
 */
package com.draradex.localmode.deye_5411_full.bean.command.BLE;

import com.draradex.localmode.deye_5411_full.bean.command.base.ReceiveReadInstructions;

/**
 * 响应MODBUS命令：功能码为 03 的命令
 *
 * AT+INVDATA=RES(接收功能码 03)<crlf>
 * RES: 响应包中 Modbus 部分
 */
public final class BLEReplyOfReadCommand extends ReceiveReadInstructions {
    private static final String TAG0 = "=";
    private static final String DEFAULT = "";
    private String crc16 = DEFAULT;

    public BLEReplyOfReadCommand(String data){
        // The input must contain '=', since the second part is read without a check.
        String[] dataSplit = data.split(TAG0);
        setStart(dataSplit[0]);

        // An odd-length payload gives null, so only start is set and the Modbus fields keep their
        // defaults.
        String[] modbus = getModbuses(dataSplit[1]);

        if ((null != modbus) && (0 < modbus.length)){
            setSlave(modbus[0]);
            setFunctionCode(modbus[1]);
            setValueLen(modbus[2]);

            setValue(modbus);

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

    private void setValue(String[] modbuses){
        StringBuilder sb = new StringBuilder();
        // Bytes between the 3-byte header and the 2-byte CRC are joined and then cut into
        // 4-character registers. For example, 01 03 04 00 0A 00 14 plus the CRC gives 000A and
        // 0014, and any leftover shorter than 4 characters is dropped.
        for (int i = 3; i < modbuses.length-2; i ++){
            sb.append(modbuses[i]);
        }

        String[] values = new String[sb.length() / 4];

        for (int i = 0; i < values.length; i ++){
            values[i] = sb.substring(i*4, i*4 + 4);
        }

        setValues(values);
    }

    @Override
    public String toString() {
        return (start + slave + functionCode + valueLen + values + crc16).toUpperCase();
    }
}
