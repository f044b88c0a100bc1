/*
 * Builds the business field of a write request. It holds controller address 01, the function code,
 * the start address and address count as 16-bit hex, a one-byte value length, the value itself,
 * and a CRC16 over all of those. Each setter feeds the next, so the constructor computes the value
 * length from the value, and only then the CRC, whose content includes both.
 */
package com.draradex.localmode.dy.instruction.send.business;

import com.draradex.localmode.dy.instruction.base.BusinessField;
import com.draradex.localmodelibrary2.util.HexConversionUtil;

public final class SendWriteBusinessField extends BusinessField {
    private static final String CONTROLLER_ADDRESS = "01";

    private String functionCode;
    private String startAddress;
    private String addressSize;
    private String value;
    private String valueLength;
    private String crc16;


    public SendWriteBusinessField(String functionCode, int startAddress10, int endAddress10, String value) {
        setFunctionCode(functionCode);
        setStartAddress(startAddress10);
        setAddressSize(startAddress10, endAddress10);
        setValue(value);
        // The value must be non-null by this point, since its length is read.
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

    private void setStartAddress(int startAddress10) {
        this.startAddress = HexConversionUtil.decToHex_U16(startAddress10);
    }

    public String getAddressSize() {
        return addressSize;
    }

    private void setAddressSize(int startAddress10, int endAddress10) {
        // The count is inclusive: start 20 and end 21 give 2.
        this.addressSize = HexConversionUtil.decToHex_U16(endAddress10 - startAddress10 + 1);
    }

    public String getValue() {
        return value;
    }

    /**
     * Public, but it only replaces the stored value; valueLength, crc16 and the field text built
     * in the constructor keep their old contents.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getValueLength() {
        return valueLength;
    }

    private void setValueLength() {
        // Half the character count of the hex text: value 00640032 has 8 characters and gives 4.
        // Integer division rounds an odd length down.
        this.valueLength = HexConversionUtil.decToHex_U8(value.length() / 2);
    }

    public String getCRC16() {
        return crc16;
    }

    private void setCRC16() {
        crc16 = HexConversionUtil.getCRC16(HexConversionUtil.hexToBytes(getCRCContent()));
        crc16 = HexConversionUtil.reverseHex(crc16);
    }

    private String getCRCContent() {
        // Unlike the read request, the CRC here also covers the value length and the value.
        return getControllerAddress() + functionCode + startAddress + addressSize + valueLength + value;
    }

    public String getControllerAddress() {
        return CONTROLLER_ADDRESS;
    }
}
