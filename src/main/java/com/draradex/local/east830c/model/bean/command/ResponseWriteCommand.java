/*
 * Parses a write response. It picks the data field and builds a Modbus frame from it under the
 * same rule as the read response. The frame is effective only when slave plus function equals
 * "0110". In that case it takes the start address from bytes 2–3, the address count from bytes
 * 4–5, and the CRC from the last two bytes; otherwise the code becomes the error message and those
 * fields stay unset.
 */
package com.draradex.local.east830c.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.east830c.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.single.base.util.HexConversionUtils;

public final class ResponseWriteCommand extends ResponseCommand {
    private ModbusFrame modbusFrame;

    public ResponseWriteCommand(String frame) {
        super(frame);
        String dataField = getDataField();
        // Same selection as the read response: only a "0201" field, or one under 4 characters,
        // gets a frame, which is taken from character 28 onward.
        if (!TextUtils.isEmpty(dataField) && (dataField.length() < 4 || "0201".equals(dataField.substring(0, 4)))) {
            modbusFrame = new ModbusFrame(dataField.substring(Math.min(28, dataField.length())));
        }
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {
        private final static String SUCCESS = "0110";
        private String[] data;

        public ModbusFrame(String frame) {
            data = HexConversionUtils.splitString(frame);
            if (data == null) {
                return;
            }
            setSlave(data[0]);
            setFunction(data[1]);
            String code = getSlave() + getFunction();
            boolean isEffective = SUCCESS.equals(code);
            setEffective(isEffective);
            if (!isEffective()) {
                setErrorMsg(code);
                return;
            }
            // For frame 01 10 00 64 00 02 C1 C2, the start address is "0064" and the address count
            // is "0002".
            setStartAddress(data[2] + data[3]);
            setAddressSize(data[4] + data[5]);
            setCRC(null);
        }

        @Override
        public void setValue(String value) {
            StringBuilder builder = new StringBuilder();
            for (int i = 3; i <= data.length - 3; i++) {
                builder.append(data[i]);
            }
            super.setValue(builder.toString());
        }

        @Override
        public void setCRC(String crc) {
            int len = data.length;
            super.setCRC(data[len - 2] + data[len - 1]);
        }
    }
}
