/*
 * Builds an outgoing request frame. The Builder collects the serial number, function code,
 * inclusive start and end addresses, and an optional hex value. The constructor converts the
 * serial number, builds the Modbus frame, and places it after a RequestDataField string to form
 * the data field. Only then does it derive the data length and checksum from that field. Each
 * overridden setter ignores its argument and computes its field from current state, which is why
 * the constructor calls them with null in this order.
 */
package com.draradex.local.east830c.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.east830c.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.east830c.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.afore.single.base.model.bean.command.igen.RequestDataField;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.afore.single.base.util.StringUtils;

public class RequestCommand extends BaseCommand {
    private ModbusFrame modbusFrame;

    private RequestCommand(Builder builder) {
        setDeviceSN(builder.deviceSN);
        setModbusFrame(builder);
        RequestDataField dataField = new RequestDataField();
        // The data field must be set before setDataLen and setChecksum, because both read it or
        // the checksum scope built from it.
        setDataField(dataField.toString() + getModbusFrame().toString());
        setDataLen(null);
        setChecksum(null);
    }

    @Override
    public void setDeviceSN(String deviceSN) throws NumberFormatException {
        // The decimal serial number is parsed as unsigned, written as 32-bit hex and passed
        // through reverseHex; text that is not a number throws NumberFormatException.
        long sn = StringUtils.parseUnsignedInt(deviceSN);
        String hexSN = HexConversionUtils.decToHex_U32(sn);
        super.setDeviceSN(HexConversionUtils.reverseHex(hexSN));
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    private void setModbusFrame(Builder builder) {
        modbusFrame = new ModbusFrame(builder);
    }

    @Override
    protected void setDataLen(String dataLen) {
        // Two hex characters make one byte, so a 40-character field gives 20, hex "0014", which is
        // then passed through reverseHex.
        int size = getDataField().length() / 2;
        super.setDataLen(HexConversionUtils.reverseHex(HexConversionUtils.decToHex_U16(size)));
    }

    @Override
    protected void setChecksum(String checksum) {
        super.setChecksum(HexConversionUtils.getChecksum(getScopeOfChecksum()));
    }

    public static class ModbusFrame extends BaseModbusFrame {
        private Builder builder;

        public ModbusFrame(Builder builder) {
            this.builder = builder;
            // The slave id is always "01" for requests built here.
            setSlave("01");
            setFunction(builder.function);
            setStartAddress(builder.startAddress);
            setAddressSize(null);
            setValueLen("");
            setValue(builder.value);
            setCRC(null);
        }

        @Override
        public void setAddressSize(String addressSize) {
            // The address count is inclusive: start "0000" and end "0009" give 9 - 0 + 1 = 10,
            // written as "000A".
            int start = HexConversionUtils.hexToDec_U16(builder.startAddress);
            int end = HexConversionUtils.hexToDec_U16(builder.endAddress);
            int size = end - start + 1;
            super.setAddressSize(HexConversionUtils.decToHex_U16(size));
        }

        @Override
        public void setValueLen(String valueLen) {
            // With an empty value, as in a read request that never calls value(), no value length
            // is set.
            if (TextUtils.isEmpty(builder.value)) {
                return;
            }
            int size = builder.value.length() / 2;
            // Only the low byte is kept: an 8-character value is 4 bytes, "0004", and substring(2,
            // 4) gives "04"; counts above 255 lose their high byte.
            super.setValueLen(HexConversionUtils.decToHex_U16(size).substring(2, 4));
        }

        @Override
        public void setCRC(String crc) {
            // The CRC16 covers the frame's CRC scope and is passed through reverseHex before it is
            // stored.
            super.setCRC(HexConversionUtils.reverseHex(HexConversionUtils.getCRC16(getScopeOfCRC())));
        }
    }

    public static final class Builder {
        private String deviceSN;
        private String function;
        private String startAddress;
        private String endAddress;
        /**
         * The default of "" lets build() run without a value() call.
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
}
