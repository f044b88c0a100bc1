/*
 * Reads a reply to a write request, using the same layout as the read reply. ResponseCommand
 * extracts the data field. If that field starts with "0201" or is under four characters long, the
 * part after its first 28 characters is parsed as a ModbusFrame, and otherwise getModbusFrame()
 * returns null. The frame unescapes the packet, splits it into byte tokens and, given at least 9
 * of them, assigns the start, address, time, function code, value, CRC and end marker from fixed
 * positions.
 */
package com.draradex.local.afore.three.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.afore.three.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.three.base.util.EscapeUtils;
import com.draradex.local.afore.three.base.util.HexConversionUtils;

public final class ResponseWriteCommand extends ResponseCommand {
    private ModbusFrame modbusFrame;

    public ResponseWriteCommand(String frame) {
        super(frame);

        String dataField = getDataField();
        if (!TextUtils.isEmpty(dataField)) {
            // A field shorter than 4 characters, or a 0201 field shorter than 28, holds no Modbus
            // packet and gives an empty frame.
            String cmd = dataField.length() >= 4 ? dataField.substring(0, 4) : dataField;
            if ("0201".equals(cmd) || dataField.length() < 4) {
                String mbPacket = dataField.substring(Math.min(28, dataField.length()));
                // The packet is built from the characters after offset 28, clamped to the field
                // length.
                modbusFrame = new ModbusFrame(mbPacket);
            }
        }
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {
        private String[] data;

        public ModbusFrame(String frame) {
            this.data = HexConversionUtils.splitString(EscapeUtils.escapeReceiveResponse(frame));

            // Below 9 tokens the frame is marked not effective with an empty error message, and no
            // positional setter runs.
            if (this.data != null && this.data.length >= 9) {
                setStart(this.data[0]);
                setAddress(this.data[1] + this.data[2]);
                setTime(this.data[3] + this.data[4]);
                setFunctionCode(this.data[5]);
                setValue(null);
                setCRC(null);
                setEffective(true);
                setEnd(this.data[this.data.length - 1]);
            } else {
                setEffective(false);
                setErrorMsg("");
            }
        }

        /**
         * 获取响应包中的查询结果值
         */
        @Override
        public void setValue(String value) {
            StringBuilder builder = new StringBuilder();
            // Tokens between the function code and the CRC form the value. Ten tokens give only
            // token 6.
            for (int i = 6; i <= data.length - 4; i++) {
                builder.append(data[i]);
            }
            super.setValue(builder.toString());
        }

        /**
         * 获取响应包中的校验码
         */
        @Override
        public void setCRC(String crc) {
            int len = data.length;
            // The CRC skips the final end-marker token. With 10 tokens it takes tokens 7 and 8.
            String data1 = data[len - 3];
            String data2 = data[len - 2];
            super.setCRC(data1 + data2);
        }
    }
}
