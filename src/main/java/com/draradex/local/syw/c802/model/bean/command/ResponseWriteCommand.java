/*
 * Handles a write response with the same envelope parsing and prefix gate as the read response.
 * Its frame is effective only when the slave and function codes join to SUCCESS. In that case it
 * reads the start address from elements 2 and 3, the address size from elements 4 and 5, and the
 * CRC from the last two elements. Otherwise the code becomes the error message.
 */
package com.draradex.local.syw.c802.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.syw.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.syw.base.util.HexConversionUtils;

public final class ResponseWriteCommand extends ResponseCommand {

    /**
     * Null unless the data field passes the "0201" gate.
     */
    private ModbusFrame modbusFrame;

    public ResponseWriteCommand(String response) {
        super(response);
        String dataField = getDataField();
        // Same gate as the read response: the prefix "0201", then the frame from character 28,
        // and an empty frame for a short field; otherwise the frame stays null.
        if (!TextUtils.isEmpty(dataField) && (dataField.length() < 4 || "0201".equals(dataField.substring(0, 4)))) {
            modbusFrame = new ModbusFrame(dataField.substring(Math.min(28, dataField.length())));
        }
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {

        /**
         * The slave "01" followed by function "10".
         */
        private static final String SUCCESS = "0110";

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
            // Each of these values joins two consecutive elements in received order.
            setStartAddress(data[2] + data[3]);
            setAddressSize(data[4] + data[5]);
            setCRC(null);
        }

        @Override
        public void setValue(String value) {
            StringBuilder str = new StringBuilder();
            for (int i = 3; i <= data.length - 3; i++) {
                str.append(data[i]);
            }
            super.setValue(str.toString());
        }

        @Override
        public void setCRC(String crc) {
            // The last two elements joined in received order.
            super.setCRC(data[data.length - 2] + data[data.length - 1]);
        }
    }
}
