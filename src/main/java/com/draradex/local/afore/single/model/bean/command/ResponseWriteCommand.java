/*
 * Parses a write response the way ResponseReadCommand does, but with a stricter success test. The
 * frame is effective only when tokens 6 and 7 read 0600 and the reply function code is the
 * request's plus 128. A failed test stores those two tokens as the error message that WriteModel
 * reports, and skips value and CRC parsing. A frame under 10 tokens stores an empty message
 * instead.
 */
package com.draradex.local.afore.single.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.afore.single.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.single.base.util.HexConversionUtils;

public final class ResponseWriteCommand extends ResponseCommand {
    private ModbusFrame modbusFrame;

    public ResponseWriteCommand(String s, String requestFunction) {
        super(s);

        String dataField = getDataField();
        if (!TextUtils.isEmpty(dataField)) {
            // A field shorter than 4 characters, or a 0201 field shorter than 28, holds no Modbus
            // packet and gives an empty frame.
            if (dataField.length() < 4 || "0201".equals(dataField.substring(0, 4))) {
                modbusFrame = new ModbusFrame(dataField.substring(Math.min(28, dataField.length())), requestFunction);
            }
        }
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {
        private static final String SUCCESS = "0600";
        private String[] data;

        public ModbusFrame(String data, String requestFunction) {
            this.data = HexConversionUtils.splitString(data);
            if (this.data == null || this.data.length < 10) {
                setEffective(false);
                setErrorMsg("");
                return;
            }

            setStart(this.data[0] + this.data[1]);
            setHost(this.data[2]);
            setSlave(this.data[3]);
            setBlock(this.data[4]);
            setFunction(this.data[5]);
            setStartAddress(this.data[7] + this.data[6]);
            setAddressSize(this.data[9] + this.data[8]);

            int requestFunctionCode = HexConversionUtils.hexToDec_U8(requestFunction);
            int functionCode = HexConversionUtils.hexToDec_U8(getFunction());
            // The error code reads tokens 6 and 7 in received order, the same tokens the start
            // address takes in reversed order. Example: tokens 06 and 00, with request function 02
            // and reply function 82, pass the test.
            String errorCode = this.data[6] + this.data[7];
            setEffective(SUCCESS.equals(errorCode) && (functionCode - requestFunctionCode == 128));

            if (!isEffective()) {
                setErrorMsg(errorCode);
            } else {
                setValue(null);
                setValueLen(null);
                setCRC(null);
            }
        }

        @Override
        public void setValue(String value) {
            StringBuilder newValue = new StringBuilder();
            for (int i = 10; i <= data.length - 3; i++) {
                newValue.append(data[i]);
            }
            super.setValue(newValue.toString());
        }

        @Override
        public void setValueLen(String valueLen) {
            // Value length counts hex characters, so a value of 0A0B gives 4.
            super.setValueLen(String.valueOf(getValue().length()));
        }

        @Override
        public void setCRC(String crc) {
            int i = data.length;
            super.setCRC(data[i - 2] + data[i - 1]);
        }
    }
}
