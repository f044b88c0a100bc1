/*
 * Parses a reply to a register write. The outer packet is parsed first, and only a data field
 * beginning with 0201, or one shorter than four characters, yields a ModbusFrame, taken from
 * character 28 on. The frame accepts only slave 01 with function 10, and then reads the echoed
 * start address, register count and CRC.
 */
package com.draradex.local.east_8306.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.east_8306.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.single.base.util.HexConversionUtils;

public final class ResponseWriteCommand extends ResponseCommand {
    private ModbusFrame modbusFrame;

    public ResponseWriteCommand(String commandHex) {
        super(commandHex);
        // 数据域以 0201 开头时，第 28 位之后为 Modbus 帧
        String dataField = getDataField();
        if (TextUtils.isEmpty(dataField)) return;
        // Same 14-byte offset as for read replies, and the same empty frame for a short field.
        String function = dataField.length() >= 4 ? dataField.substring(0, 4) : dataField;
        // Any other prefix, or an empty data field, leaves getModbusFrame returning null.
        if (!"0201".equals(function) && dataField.length() >= 4) return;
        String modbus = dataField.substring(Math.min(28, dataField.length()));
        this.modbusFrame = new ModbusFrame(modbus);
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {
        private static final String SUCCESS = "0110";
        private String[] data;

        public ModbusFrame(String commandHex) {
            this.data = HexConversionUtils.splitString(commandHex);
            if (this.data == null) return;

            setSlave(data[0]);
            setFunction(data[1]);
            String function = getSlave() + getFunction();
            // Slave and function joined must equal 0110. Otherwise that text becomes the error
            // message and the remaining fields stay unset.
            setEffective(SUCCESS.equals(function));
            if (!isEffective()) {
                setErrorMsg(function);
                return;
            }
            // Pieces 01 10 00 20 00 03 c1 c2 give start address 0020 and register count 0003.
            setStartAddress(data[2] + data[3]);
            setAddressSize(data[4] + data[5]);
            setCRC(null);
        }

        @Override
        public void setValue(String value) {
            StringBuilder sb = new StringBuilder();
            for (int i = 3; i <= data.length - 3; i++) {
                sb.append(data[i]);
            }
            super.setValue(sb.toString());
        }

        /**
         * The CRC is the last two pieces joined in received order.
         */
        @Override
        public void setCRC(String crc) {
            int lowByteModbusIndex = data.length - 2;
            int highByteModbusIndex = data.length - 1;
            super.setCRC(data[lowByteModbusIndex] + data[highByteModbusIndex]);
        }
    }
}
