/*
 * Builds a Modbus write request body: slave address, function code, start address, register count,
 * value byte count and value hex, followed by their CRC16. Each constructor step feeds the next,
 * because the byte count comes from the stored value and the CRC from everything set before it.
 */
package com.draradex.local.invt8404.instruction.send.business;

import com.draradex.local.invt8404.instruction.base.BusinessField;
import com.draradex.localmodelibrary2.util.HexConversionUtil;

public final class SendWriteBusinessField extends BusinessField {

    private static final String CONTROLLER_ADDRESS = "01";    //固定的Modbus从站地址

    private String functionCode;
    private String startAddress;
    private String addressSize;
    private String value;
    private String valueLength;
    private String crc16;

    public SendWriteBusinessField(String functionCode, int startAddress, int endAddress, String value) {
        setFunctionCode(functionCode);
        setStartAddress(startAddress);
        setAddressSize(startAddress, endAddress);
        setValue(value);
        // Must follow setValue because the length is derived from the stored value. A null value
        // throws here.
        setValueLength();
        setCRC16();
        setField(getCRCContent() + crc16);
    }

    public String getFunctionCode() {
        return functionCode;
    }

    private void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getStartAddress() {
        return startAddress;
    }

    private void setStartAddress(int starAddress) {
        this.startAddress = HexConversionUtil.decToHex_U16(starAddress);
    }

    public String getAddressSize() {
        return addressSize;
    }

    private void setAddressSize(int startAddress, int endAddress) {
        this.addressSize = HexConversionUtil.decToHex_U16(endAddress - startAddress + 1);
    }

    public String getValue() {
        return value;
    }

    /**
     * Changing the value after construction leaves the value length, CRC and field as the
     * constructor computed them.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getValueLength() {
        return valueLength;
    }

    private void setValueLength() {

        // Counts bytes as hex characters divided by two, so "00640001" gives 4. An odd length
        // drops the last half-byte from the count.
        this.valueLength = HexConversionUtil.decToHex_U8(value.length() / 2);
    }

    public String getCRC16() {
        return crc16;
    }

    private void setCRC16() {
        crc16 = HexConversionUtil.getCRC16(HexConversionUtil.hexToBytes(getCRCContent()));
        this.crc16 = HexConversionUtil.reverseHex(crc16);
    }

    private String getCRCContent() {
        // Unlike the read request, the CRC here also covers the value byte count and the value
        // itself.
        return CONTROLLER_ADDRESS + functionCode + startAddress + addressSize + valueLength + value;
    }

    public String getControllerAddress() {
        return CONTROLLER_ADDRESS;
    }
}
