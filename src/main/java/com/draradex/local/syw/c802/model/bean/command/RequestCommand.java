/*
 * Builds an outgoing request by wrapping a Modbus frame made from the builder's fields inside an
 * envelope that carries the device serial, a data length and a checksum. The constructor runs its
 * setters in a fixed order: serial, frame, data field, then length and checksum. The last two
 * ignore their arguments and compute their values from the data field that is already set, so the
 * frame and data field must exist before them. ModbusFrame keeps the Builder so that its
 * overridden setters can read the raw builder fields.
 */
package com.draradex.local.syw.c802.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.syw.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.syw.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.afore.single.base.model.bean.command.igen.RequestDataField;
import com.draradex.local.syw.base.util.HexConversionUtils;
import com.draradex.local.afore.single.base.util.StringUtils;

public class RequestCommand extends BaseCommand {

    private ModbusFrame modbusFrame;

    private RequestCommand(Builder builder) {
        setDeviceSN(builder.deviceSN);
        setModbusFrame(builder);
        // The data field is the RequestDataField text followed by the frame's text. It has to be
        // set before the next two calls, because both of them compute from it.
        setDataField(new RequestDataField() + getModbusFrame().toString());
        setDataLen("0000");
        setChecksum("00");
    }

    @Override
    public void setDeviceSN(String deviceSN) throws NumberFormatException {
        // The decimal serial text is parsed as unsigned, turned into a 32-bit hex string, then
        // passed through reverseHex before it is stored.
        super.setDeviceSN(HexConversionUtils.reverseHex(HexConversionUtils.decToHex_U32(StringUtils.parseUnsignedInt(deviceSN))));
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    private void setModbusFrame(Builder builder) {
        modbusFrame = new ModbusFrame(builder);
    }

    @Override
    protected void setDataLen(String dataLen) {
        // The argument is ignored. The length is the data field's character count halved, so 40
        // hex characters give 20, which becomes a U16 hex string and then goes through reverseHex.
        super.setDataLen(HexConversionUtils.reverseHex(HexConversionUtils.decToHex_U16(getDataField().length() / 2)));
    }

    @Override
    protected void setChecksum(String checksum) {
        // The argument is ignored. The checksum is computed over getScopeOfChecksum, which reads
        // fields that must already be set.
        super.setChecksum(HexConversionUtils.getChecksum(getScopeOfChecksum()));
    }

    public static final class Builder {
        private String deviceSN;
        private String function;
        private String startAddress;
        private String endAddress;
        /**
         * Defaults to empty, so a request built without value() gets no value length from
         * ModbusFrame.setValueLen.
         */
        private String value = "";

        public Builder(String deviceSN, String function, String startAddress, String endAddress) {
            this.deviceSN = deviceSN;
            this.function = function;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public RequestCommand build() {
            return new RequestCommand(this);
        }
    }

    public static class ModbusFrame extends BaseModbusFrame {

        private Builder builder;

        public ModbusFrame(Builder builder) {
            this.builder = builder;
            // The slave is fixed at "01". The null arguments below are placeholders, because the
            // overrides compute their own values from the builder.
            setSlave("01");
            setFunction(builder.function);
            setStartAddress(builder.startAddress);
            setAddressSize(null);
            setValueLen(null);
            setValue(builder.value);
            setCRC(null);
        }

        @Override
        public void setAddressSize(String addressSize) {
            int startAddress = HexConversionUtils.hexToDec_U16(builder.startAddress);
            int endAddress = HexConversionUtils.hexToDec_U16(builder.endAddress);
            // The count is inclusive. A start of "3300" (13056) and an end of "3309" (13065) give
            // 13065 - 13056 + 1 = 10, which is passed to decToHex_U16.
            super.setAddressSize(HexConversionUtils.decToHex_U16(endAddress - startAddress + 1));
        }

        @Override
        public void setValueLen(String valueLen) {
            if (!TextUtils.isEmpty(builder.value)) {
                // The length is the value's byte count, so "00010002" (8 characters) gives 4. An
                // empty or null value leaves the length unset.
                super.setValueLen(HexConversionUtils.decToHex_U8(builder.value.length() / 2));
            }
        }

        @Override
        public void setCRC(String crc) {
            // The CRC covers getScopeOfCRC, so it has to be the last setter the constructor calls.
            super.setCRC(HexConversionUtils.reverseHex(HexConversionUtils.getCRC16(getScopeOfCRC())));
        }
    }
}
