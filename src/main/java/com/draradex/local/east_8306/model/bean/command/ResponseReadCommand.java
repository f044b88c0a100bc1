/*
 * Parses a reply to a register read. The outer packet is parsed first, and a data field starting
 * with 0201 has its Modbus part, from character 28 on, handed to ModbusFrame. ModbusFrame checks
 * the slave and function and splits the rest into value length, value and CRC.
 */
package com.draradex.local.east_8306.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.east_8306.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.single.base.util.HexConversionUtils;

public final class ResponseReadCommand extends ResponseCommand {
    private ModbusFrame modbusFrame;

    public ResponseReadCommand(String commandHex) {
        super(commandHex);
        // 数据域以 0201 开头时，第 28 位之后为 Modbus 帧
        String dataField = getDataField();
        if (TextUtils.isEmpty(dataField)) return;
        // A field shorter than 4 characters, or a 0201 field shorter than 28, holds no Modbus
        // packet and gives an empty frame.
        String function = dataField.length() >= 4 ? dataField.substring(0, 4) : dataField;
        // Any other four-character prefix leaves the frame null, as does an empty data field, so
        // callers of getModbusFrame must handle null.
        if (!"0201".equals(function) && dataField.length() >= 4) return;
        String modbus = dataField.substring(Math.min(28, dataField.length()));
        this.modbusFrame = new ModbusFrame(modbus);
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {
        private String[] data;

        public ModbusFrame(String commandHex) {
            this.data = HexConversionUtils.splitString(commandHex);
            if (this.data == null) return;

            setSlave(data[0]);
            setFunction(data[1]);
            String function = getSlave() + getFunction();
            // Only slave 01 with function 03 or 04 counts as a read reply. Anything else records
            // the slave-plus-function text as the error and parses nothing more.
            setEffective("0103".equals(function) || "0104".equals(function));
            if (!isEffective()) {
                setErrorMsg(function);
                return;
            }
            setValueLen(data[2]);
            setValue(null);
            setCRC(null);
        }

        /**
         * The value is every piece from index 3 up to the two CRC pieces: pieces 01 03 04 00 0A 00
         * 14 c1 c2 give 000A0014.
         */
        @Override
        public void setValue(String value) {
            StringBuilder sb = new StringBuilder();
            for (int i = 3; i <= data.length - 3; i++) {
                sb.append(data[i]);
            }
            super.setValue(sb.toString());
        }

        @Override
        public void setCRC(String crc) {
            int lowByteModbusIndex = data.length - 2;
            int highByteModbusIndex = data.length - 1;
            super.setCRC(data[lowByteModbusIndex] + data[highByteModbusIndex]);
        }
    }
}
