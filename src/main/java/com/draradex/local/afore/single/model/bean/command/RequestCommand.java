/*
 * Builds a request as an outer frame around an inner ModbusFrame. The outer frame carries the
 * device serial number, data length and checksum. The inner frame is made from the Builder's
 * block, function, addresses, size and value. The constructor builds the inner frame first,
 * because the data field is the request header plus that frame's text. The length and checksum
 * overrides ignore their arguments and compute from the data field and checksum scope already set.
 */
package com.draradex.local.afore.single.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.afore.single.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.single.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.afore.single.base.model.bean.command.igen.RequestDataField;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.afore.single.base.util.StringUtils;

public class RequestCommand extends BaseCommand {
    private ModbusFrame modbusFrame;

    private RequestCommand(Builder builder) {
        setDeviceSN(builder.deviceSN);
        setModbusFrame(builder);

        setDataField(new RequestDataField().toString() + getModbusFrame().toString());

        setDataLen("0000");

        setChecksum("00");
    }

    @Override
    public void setDeviceSN(String deviceSN) throws NumberFormatException {
        super.setDeviceSN(HexConversionUtils.reverseHex(HexConversionUtils.decToHex_U32(StringUtils.parseUnsignedInt(deviceSN))));
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    private void setModbusFrame(Builder builder) {
        this.modbusFrame = new ModbusFrame(builder);
    }

    @Override
    protected void setDataLen(String dataLen) {
        super.setDataLen(HexConversionUtils.reverseHex(HexConversionUtils.decToHex_U16(getDataField().length() / 2)));
    }

    @Override
    protected void setChecksum(String checksum) {
        super.setChecksum(HexConversionUtils.getChecksum(getScopeOfChecksum()));
    }

    public static final class Builder {
        private String deviceSN;
        private String block;
        private String function;
        private int startAddress;
        private int endAddress;
        private int addressSize;
        /**
         * The value defaults to empty, in which case the inner frame leaves its value length
         * unset.
         */
        private String value = "";

        public Builder(String deviceSN, String block, String function, int startAddress, int endAddress, int addressSize) {
            this.deviceSN = deviceSN;
            this.block = block;
            this.function = function;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
            this.addressSize = addressSize;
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
        /**
         * The Builder is kept because setValueLen, called from the constructor, reads the value
         * from it rather than from its argument.
         */
        private Builder builder;

        public ModbusFrame(Builder builder) {
            this.builder = builder;
            setHost("00");
            setSlave("01");
            setBlock(builder.block);
            setFunction(builder.function);
            // Addresses become 16-bit hex strings passed through reverseHex. The size becomes an
            // 8-bit hex string brought to 4 characters by lowFillZero, so addressSize 9 starts out
            // as 09.
            setStartAddress(HexConversionUtils.reverseHex(HexConversionUtils.decToHex_U16(builder.startAddress)));
            // The end address field is filled from endAddress.
            setEndAddress(HexConversionUtils.reverseHex(HexConversionUtils.decToHex_U16(builder.endAddress)));
            setAddressSize(HexConversionUtils.lowFillZero(HexConversionUtils.decToHex_U8(builder.addressSize), 4));
            // Value length and CRC are set with null because their overrides compute them. The CRC
            // comes last so getScopeOfCRC sees every other field.
            setValueLen(null);
            setValue(builder.value);
            setCRC(null);
        }

        @Override
        public void setValueLen(String valueLen) {
            if (!TextUtils.isEmpty(builder.value)) {
                // Counts bytes as hex characters halved: an 18-character value gives 9, written as
                // an 8-bit hex string.
                super.setValueLen(HexConversionUtils.decToHex_U8(builder.value.length() / 2));
            }
        }

        @Override
        public void setCRC(String crc) {
            super.setCRC(HexConversionUtils.reverseHex(HexConversionUtils.getCRC16(getScopeOfCRC())));
        }
    }
}
