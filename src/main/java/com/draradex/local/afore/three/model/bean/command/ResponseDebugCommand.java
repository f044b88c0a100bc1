/*
 * Reads a debug reply by first letting ResponseCommand split out the data field, then pulling an
 * embedded Modbus packet out of it. A packet is taken only when the field starts with "0201" or is
 * shorter than four characters. In every other case getModbusFrame() returns null. The nested
 * ModbusFrame keeps the raw packet string as its business text and is marked effective whenever
 * the split yields any tokens. Its value and CRC setters read fixed token positions rather than
 * their arguments.
 */
package com.draradex.local.afore.three.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.afore.three.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.three.base.util.HexConversionUtils;

public final class ResponseDebugCommand extends ResponseCommand{
    private ModbusFrame modbusFrame;
    public ResponseDebugCommand(String frame) {
        super(frame);
        String dataField = getDataField();
        if(!TextUtils.isEmpty(dataField)){
            // A field shorter than 4 characters, or a 0201 field shorter than 28, holds no Modbus
            // packet and gives an empty frame.
            String cmd = dataField.length() >= 4 ? dataField.substring(0, 4) : dataField;
            if("0201".equals(cmd) || dataField.length() < 4){
                // Everything after the first 28 characters is treated as the packet. For example,
                // a 40-character field beginning "0201" yields its last 12 characters.
                String mbPacket = dataField.substring(Math.min(28, dataField.length()));
                modbusFrame = new ModbusFrame(mbPacket);
            }
        }
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame{

        private String business;
        private String[] data;

        public ModbusFrame(String frame) {
            data = HexConversionUtils.splitString(frame);
            // An empty or unsplittable packet leaves the frame not effective and with no business
            // text set.
            if(data == null || data.length <= 0){
                setEffective(false);
                return;
            }
            setEffective(true);
            setBusiness(frame);
        }

        @Override
        public void setValue(String value) {
            // With 10 tokens the value is tokens 6 and 7. With exactly 6 tokens the loop never
            // runs and the value is empty.
            if(data != null && data.length >= 6) {
                StringBuilder builder = new StringBuilder();
                for (int i = 6; i <= data.length - 3; i++) {
                    builder.append(data[i]);
                }
                super.setValue(builder.toString());
            }else{
                super.setValue("");
            }
        }

        @Override
        public void setCRC(String crc) {
            if(data != null && data.length >= 6) {
                // The CRC is the last two tokens. With 10 tokens that is tokens 8 and 9.
                String data1 = data[data.length - 2];
                String data2 = data[data.length - 1];
                super.setCRC(data1 + data2);
            }else{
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
