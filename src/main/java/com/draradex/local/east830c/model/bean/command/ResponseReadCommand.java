/*
 * Parses a read response. After the base class splits the frame, a qualifying data field yields a
 * Modbus frame built from its remainder; otherwise getModbusFrame returns null. The frame counts
 * as effective only when slave plus function is "0103" or "0104". An ineffective frame stores that
 * code as its error message and leaves value length, value and CRC unset. An effective frame takes
 * its value from the bytes between the length byte and the two CRC bytes.
 */
package com.draradex.local.east830c.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.east830c.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.single.base.util.HexConversionUtils;

public final class ResponseReadCommand extends ResponseCommand {
    private ModbusFrame modbusFrame;

    public ResponseReadCommand(String frame) {
        super(frame);
        String dataField = getDataField();
        // Only a data field beginning "0201" carries a Modbus frame, which starts after the first
        // 14 bytes (28 hex characters). A field shorter than 4 characters, or a 0201 field
        // shorter than 28, gives an empty frame.
        if (!TextUtils.isEmpty(dataField) && (dataField.length() < 4 || "0201".equals(dataField.substring(0, 4)))) {
            modbusFrame = new ModbusFrame(dataField.substring(Math.min(28, dataField.length())));
        }
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {

        private String[] data;

        public ModbusFrame(String frame) {
            data = HexConversionUtils.splitString(frame);
            if (data == null) {
                return;
            }
            setSlave(data[0]);
            setFunction(data[1]);
            String code = getSlave() + getFunction();
            // For example, a reply of slave "01" and function "83" gives "0183", which is not
            // effective and becomes the error message.
            boolean isEffective = "0103".equals(code) || "0104".equals(code);
            setEffective(isEffective);
            if (!isEffective()) {
                setErrorMsg(code);
                return;
            }
            // Byte 2 is the value length as received; it is stored as is and not checked against
            // the value bytes actually present.
            setValueLen(data[2]);
            setValue(null);
            setCRC(null);
        }

        @Override
        public void setValue(String value) {
            StringBuilder builder = new StringBuilder();
            // For frame 01 03 04 00 0A 00 0B C1 C2, entries 3 to 6 give value "000A000B" and the
            // last two give CRC "C1C2".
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
