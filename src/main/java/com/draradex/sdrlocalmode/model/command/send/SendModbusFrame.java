/*
 * Builds an outgoing Modbus frame for slave 01 as hex text: function code, two-byte start address,
 * two-byte register count and, for writes, a one-byte value byte count followed by the value. The
 * CRC is computed over that business text, so each constructor sets every field first and calls
 * setCrc last. isRead reports a read when no value was given.
 */
package com.draradex.sdrlocalmode.model.command.send;

import com.draradex.sdrlocalmode.model.command.base.BaseModbusFrame;
import com.draradex.sdrlocalmode.util.HexadecimalUtil;
import com.draradex.sdrlocalmode.util.ModbusUtil;
import com.draradex.sdrlocalmode.util.TextUtil;

/**
 * 发送的Modbus数据帧
 */
public final class SendModbusFrame extends BaseModbusFrame {

    private String startAddress;
    private String addressSize;
    /**
     * Empty defaults keep read frames free of length and value text in getBusiness and toString.
     */
    private String valueLength = "";
    private String value = "";

    SendModbusFrame(String functionCode, int startAddress, int endAddress, String value) {
        super();
        setSlaveAddress("01");
        setFunctionCode(functionCode);
        setStartAddress(startAddress);
        setAddressSize(startAddress, endAddress);
        setValue(value);
        setValueLength();
        setCrc(null);
    }

    SendModbusFrame(String functionCode, int startAddress, int endAddress, int... value) {
        super();
        setSlaveAddress("01");
        setFunctionCode(functionCode);
        setStartAddress(startAddress);
        setAddressSize(startAddress, endAddress);
        setValue(value);
        setValueLength();
        setCrc(null);
    }

    @Override
    public void setFunctionCode(String functionCode) {
        // A code that TextUtil.isEmpty rejects is stored as an empty string.
        super.setFunctionCode(TextUtil.isEmpty(functionCode) ? "" : functionCode);
    }

    private void setStartAddress(int startAddress) {
        this.startAddress = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(startAddress), 2);
    }

    private void setAddressSize(int startAddress, int endAddress) {
        // The count is inclusive: start 10 and end 12 give 3 registers.
        this.addressSize = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(endAddress - startAddress + 1), 2);
    }

    private void setValue(String value) {
        this.value = value;
    }

    private void setValue(int... value) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i : value) {
            // Negative values are cast to short so they are encoded within 16 bits.
            if (i < 0) {
                this.value = HexadecimalUtil.decimalismToHexadecimalSigned((short) i);
            } else {
                this.value = HexadecimalUtil.decimalismToHexadecimalUnsigned(i);
            }
            // Each value is padded to two bytes, so three values give twelve hex characters.
            stringBuilder.append(ModbusUtil.polishing(this.value, 2));
        }
        // this.value only served as scratch in the loop. With no ints it ends empty, and the frame
        // becomes a read.
        this.value = stringBuilder.toString();
    }

    private void setValueLength() {
        // Reads leave valueLength empty; otherwise it holds the value's byte count in one byte, so
        // twelve hex characters give 6.
        if (!TextUtil.isEmpty(value)) {
            this.valueLength = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(value.length() / 2), 1);
        }
    }

    @Override
    public boolean isRead() {
        return TextUtil.isEmpty(value);
    }

    @Override
    public void setCrc(String crc) {
        // The argument is ignored; the CRC is computed over the business bytes, padded to two
        // bytes and reordered by sortFromLowToHigh.
        super.setCrc(ModbusUtil.sortFromLowToHigh(ModbusUtil.polishing(ModbusUtil.getCRC(HexadecimalUtil.hexadecimalToBytes(getBusiness())), 2), 2));
    }

    @Override
    public String getBusiness() {
        // Field order here is the wire order that the CRC and the data length are computed from.
        return getSlaveAddress() +
                getFunctionCode() +
                startAddress +
                addressSize +
                valueLength +
                value;
    }
}
