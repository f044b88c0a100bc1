/*
 * Handles a read response: ResponseCommand parses the envelope, then a data field that passes the
 * prefix gate is parsed into a ModbusFrame. The frame joins its first two elements into a code and
 * compares it with SUCCESS. On a match it reads the value length, the value and the CRC. Otherwise
 * it stores the code as the error message and stops, leaving the other fields unset.
 */
package com.draradex.local.syw.c802.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.syw.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.syw.base.util.HexConversionUtils;

public final class ResponseReadCommand extends ResponseCommand {

    /**
     * Stays null when the data field is empty or, with 4 or more characters, does not start with
     * "0201".
     */
    private ModbusFrame modbusFrame;

    public ResponseReadCommand(String response) {
        super(response);
        String dataField = getDataField();
        // Only a data field starting "0201" carries a Modbus frame; it starts at character 28. A
        // field shorter than 4 characters, or a 0201 field shorter than 28, gives an empty frame.
        // Otherwise the frame stays null.
        if (!TextUtils.isEmpty(dataField) && (dataField.length() < 4 || "0201".equals(dataField.substring(0, 4)))) {
            modbusFrame = new ModbusFrame(dataField.substring(Math.min(28, dataField.length())));
        }
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {

        /**
         * The slave "01" followed by function "03"; no other combination marks the frame as
         * effective.
         */
        private static final String SUCCESS = "0103";

        /**
         * Split frame elements, read by setValue and setCRC.
         */
        private String data[];

        public ModbusFrame(String modbus) {
            data = HexConversionUtils.splitString(modbus);
            if (data == null) {
                return;
            }
            setSlave(data[0]);
            setFunction(data[1]);
            String code = getSlave() + getFunction();
            setEffective(SUCCESS.equals(code));
            if (!isEffective()) {
                setErrorMsg(code);
                return;
            }
            // Element 2 holds the byte count exactly as received.
            setValueLen(data[2]);
            setValue(null);
            setCRC(null);
        }

        @Override
        public void setValue(String value) {
            StringBuilder str = new StringBuilder();
            // Takes elements 3 through the third-last and leaves the last two for the CRC. With 9
            // elements that is indices 3 to 6.
            for (int i = 3; i <= data.length - 3; i++) {
                str.append(data[i]);
            }
            super.setValue(str.toString());
        }

        @Override
        public void setCRC(String crc) {
            // The last two elements are joined in received order.
            super.setCRC(data[data.length - 2] + data[data.length - 1]);
        }
    }
}
