/*
 * Reads a reply to a read request. The data field comes from ResponseCommand, and when that field
 * starts with "0201" or is shorter than four characters, everything after its first 28 characters
 * becomes a ModbusFrame. Otherwise getModbusFrame() returns null. The frame applies
 * EscapeUtils.escapeReceiveResponse before splitting into tokens, then maps them by position:
 * start, two address tokens, two time tokens, function code, value, two CRC tokens and the end
 * marker. Frames with fewer than 9 tokens are only marked not effective.
 */
package com.draradex.local.afore.three.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.afore.three.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.three.base.util.EscapeUtils;
import com.draradex.local.afore.three.base.util.HexConversionUtils;

public final class ResponseReadCommand extends ResponseCommand {
    private ModbusFrame modbusFrame;

    public ResponseReadCommand(String frame) {
        super(frame);

        String dataField = getDataField();

        if (!TextUtils.isEmpty(dataField)) {
            // A field shorter than 4 characters, or a 0201 field shorter than 28, holds no Modbus
            // packet and gives an empty frame.
            String cmd = dataField.length() >= 4 ? dataField.substring(0, 4) : dataField;
            if ("0201".equals(cmd) || dataField.length() < 4) {
                // Math.min keeps substring within bounds for short fields, which then give an
                // empty packet.
                String mbPacket = dataField.substring(Math.min(28, dataField.length()));
                modbusFrame = new ModbusFrame(mbPacket);
            }
        }
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {
        // 转义处理后按字节拆分的报文
        private String[] data;

        public ModbusFrame(String frame) {
            this.data = HexConversionUtils.splitString(EscapeUtils.escapeReceiveResponse(frame));

            // Nine tokens is the fixed layout with an empty value. The value and CRC setters index
            // into data, so they depend on this check having passed.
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
            // The value runs from token 6 up to just before the two CRC tokens. For example, 12
            // tokens give a value of tokens 6 through 8.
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
            // The CRC is the third- and second-to-last tokens, because the last token is the end
            // marker. With 9 tokens these are tokens 6 and 7.
            String data1 = data[len - 3];
            String data2 = data[len - 2];
            super.setCRC(data1 + data2);
        }
    }
}
