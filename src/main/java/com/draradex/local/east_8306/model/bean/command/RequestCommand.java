/*
 * Builds an outgoing request packet from a Builder. The Builder holds the serial number, Modbus
 * function, start and end register addresses and an optional value. The overridden setters ignore
 * their arguments and derive each value from state set earlier, so the constructor's order
 * matters: Modbus frame, then data field, then its length, then the checksum.
 */
package com.draradex.local.east_8306.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.east_8306.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.east_8306.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.afore.single.base.model.bean.command.igen.RequestDataField;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.afore.single.base.util.StringUtils;

public class RequestCommand extends BaseCommand {
    private ModbusFrame modbusFrame;

    private RequestCommand(Builder builder) {
        setDeviceSN(builder.deviceSN);
        setModbusFrame(builder);
        // The data field is a RequestDataField string followed by the Modbus frame, so the frame
        // must exist before this line runs.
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

    /**
     * Ignores its argument and takes the data field's byte count at two hex characters per byte. A
     * 40-character field gives 20, which decToHex_U16 writes out and reverseHex reorders. It must
     * run after setDataField.
     */
    @Override
    protected void setDataLen(String dataLen) {
        /*string.length / 2*/
        super.setDataLen(HexConversionUtils.reverseHex(HexConversionUtils.decToHex_U16(getDataField().length() / 2)));
    }

    /**
     * Ignores its argument and computes the checksum over getScopeOfChecksum(), which is why the
     * constructor calls it last.
     */
    @Override
    protected void setChecksum(String checksum) {
        super.setChecksum(HexConversionUtils.getChecksum(getScopeOfChecksum()));
    }

    public static final class Builder {
        private String deviceSN;
        private String function;
        private String startAddress;
        private String endAddress;
        /**
         * Defaults to empty, so a request built without value() carries no value length.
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
            int start = HexConversionUtils.hexToDec_U16(builder.startAddress);
            int end = HexConversionUtils.hexToDec_U16(builder.endAddress);
            // The register count is inclusive: start 0010 and end 0013 give 0x13 - 0x10 + 1 = 4.
            super.setAddressSize(HexConversionUtils.decToHex_U16(end - start + 1));
        }

        @Override
        public void setValueLen(String valueLen) {
            if (TextUtils.isEmpty(builder.value)) return;
            // 只保留低字节
            super.setValueLen(HexConversionUtils.decToHex_U16(builder.value.length() / 2)
                    .substring(2, 4));
        }

        /**
         * Computed from getScopeOfCRC(), so it is set after every other frame field.
         */
        @Override
        public void setCRC(String crc) {
            super.setCRC(HexConversionUtils.reverseHex(HexConversionUtils.getCRC16(getScopeOfCRC())));
        }
    }
}
