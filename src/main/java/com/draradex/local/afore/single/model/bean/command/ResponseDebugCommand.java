/*
 * Parses a debug response. The outer frame comes from ResponseCommand, and a data field starting
 * with 0201 loses its first 28 characters. The rest goes into a ModbusFrame that keeps the whole
 * remaining text as its business string. That frame is effective whenever the text splits into at
 * least one token, and its value is read from token 10 up to the third from last.
 */
package com.draradex.local.afore.single.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.afore.single.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.single.base.util.HexConversionUtils;

public final class ResponseDebugCommand extends ResponseCommand {
    private ModbusFrame modbusFrame;

    public ResponseDebugCommand(String s) {
        super(s);

        String dataField = getDataField();
        if (!TextUtils.isEmpty(dataField)) {
            // A data field starting with 0201 gets a frame; the Modbus part starts 28 hex
            // characters (14 bytes) in. A field shorter than 4 characters, or a 0201 field shorter
            // than 28, gives an empty frame. Otherwise the frame stays null, so callers must check it.
            if (dataField.length() < 4 || "0201".equals(dataField.substring(0, 4))) {
                modbusFrame = new ModbusFrame(dataField.substring(Math.min(28, dataField.length())));
            }
        }
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {
        private String[] data;
        private String business;

        public ModbusFrame(String data) {
            this.data = HexConversionUtils.splitString(data);
            // Here, effective only means tokens were found; no function code or error code is
            // checked, unlike in the read and write responses.
            if (this.data != null && this.data.length > 0) {
                setEffective(true);
                setBusiness(data);
                setValue(null);
            } else {
                setEffective(false);
            }
        }

        @Override
        public void setValue(String value) {
            // Fewer than 10 tokens give an empty value. With 14 tokens the value is tokens 10 and
            // 11, leaving the last two for the CRC.
            if (data != null && data.length >= 10) {
                StringBuilder newValue = new StringBuilder();
                for (int i = 10; i <= data.length - 3; i++) {
                    newValue.append(data[i]);
                }
                super.setValue(newValue.toString());
            } else {
                super.setValue("");
            }
        }

        @Override
        public void setValueLen(String valueLen) {
            // Value length counts hex characters, not bytes.
            super.setValueLen(String.valueOf(getValue().length()));
        }

        @Override
        public void setCRC(String crc) {
            if (data != null && data.length >= 10) {
                int i = data.length;
                super.setCRC(data[i - 2] + data[i - 1]);
            } else {
                super.setCRC("");
            }
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public String getBusiness() {
            return business;
        }
    }
}
