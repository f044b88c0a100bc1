/*
 * Builds the business field of a read request. It holds controller address 01, the function code,
 * and the start address and address count as 16-bit hex, followed by a CRC16 of those bytes. The
 * constructor runs the setters in dependency order, because the CRC content reads the start
 * address and count.
 */
package com.draradex.localmode.dy.instruction.send.business;

import com.draradex.localmode.dy.instruction.base.BusinessField;
import com.draradex.localmodelibrary2.util.HexConversionUtil;

public final class SendReadBusinessField extends BusinessField {
    private static final String CONTROLLER_ADDRESS = "01";

    private String functionCode;
    private String startAddress;
    private String addressSize;
    private String crc16;

    public SendReadBusinessField(String functionCode, int startAddress10, int endAddress10) {
        setFunctionCode(functionCode);
        setStartAddress(startAddress10);
        setAddressSize(startAddress10, endAddress10);
        setCRC16();
        // The field text is fixed here; nothing in this class rebuilds it afterwards.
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
        // The count includes both ends: start 100 and end 109 give 10, and equal addresses give 1.
        this.addressSize = HexConversionUtil.decToHex_U16(endAddress10 - startAddress10 + 1);
    }

    public String getCRC16() {
        return crc16;
    }

    private void setCRC16() {
        // Computed over the bytes of the content text and then reversed before being appended
        // after the content in the field text.
        crc16 = HexConversionUtil.getCRC16(HexConversionUtil.hexToBytes(getCRCContent()));
        crc16 = HexConversionUtil.reverseHex(crc16);
    }

    private String getCRCContent() {
        return getControllerAddress() + functionCode + startAddress + addressSize;
    }

    public String getControllerAddress() {
        return CONTROLLER_ADDRESS;
    }
}
