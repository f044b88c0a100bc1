/*
 * Parses a read response. ResponseCommand splits the outer frame, and a data field starting with
 * 0201 loses its first 28 characters, with the rest parsed as a ModbusFrame. The frame reads its
 * header from fixed token positions. It counts as effective when the reply function code is the
 * request's plus 128, then takes the value and CRC from the tail.
 */
package com.draradex.local.afore.single.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.afore.single.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.single.base.util.HexConversionUtils;

public final class ResponseReadCommand extends ResponseCommand {
    private ModbusFrame modbusFrame;

    public ResponseReadCommand(String s, String requestFunction) {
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
        private String[] data;

        public ModbusFrame(String data, String requestFunction) {
            this.data = HexConversionUtils.splitString(data);
            // Fewer than 10 tokens cannot hold the header, so the frame is marked not effective
            // and every other field stays unset.
            if (this.data == null || this.data.length < 10) {
                setEffective(false);
                return;
            }

            setStart(this.data[0] + this.data[1]);
            setHost(this.data[2]);
            setSlave(this.data[3]);
            setBlock(this.data[4]);
            setFunction(this.data[5]);
            // Start address and size each join their two tokens in reversed order: token 7 before
            // 6, and 9 before 8.
            setStartAddress(this.data[7] + this.data[6]);
            setAddressSize(this.data[9] + this.data[8]);


            int requestFunctionCode = HexConversionUtils.hexToDec_U8(requestFunction);
            // The reply must carry the request's function code plus 128. A request with function
            // 02 needs a reply function of 82 hex, which is 130.
            setEffective((HexConversionUtils.hexToDec_U8(getFunction()) - requestFunctionCode == 128));

            setValue(null);
            setValueLen(null);
            setCRC(null);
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
            super.setValueLen(String.valueOf(getValue().length()));
        }

        @Override
        public void setCRC(String crc) {
            int i = data.length;
            super.setCRC(data[i - 2] + data[i - 1]);
        }
    }
}
