/*
 * Builds a Modbus read request body: the fixed slave address, function code, two-byte start
 * address and two-byte register count, followed by their CRC16. Constructor order matters because
 * the CRC is computed over parts that must already be set.
 */
package com.draradex.local.invt8404.instruction.send.business;

import com.draradex.local.invt8404.instruction.base.BusinessField;
import com.draradex.localmodelibrary2.util.HexConversionUtil;

public final class SendReadBusinessField extends BusinessField {
    private static final String CONTROLLER_ADDRESS = "01";    //固定的Modbus从站地址

    private String functionCode;
    private String startAddress;
    private String addressSize;
    private String crc16;

    public SendReadBusinessField(String functionCode, int startAddress, int endAddress) {
        setFunctionCode(functionCode);
        setStartAddress(startAddress);
        setAddressSize(startAddress, endAddress);
        setCRC16();
        // The field is the CRC content followed by the CRC, so the content must not change between
        // setCRC16 and this line.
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
        // The count includes both ends, so addresses 100 to 109 give 10.
        this.addressSize = HexConversionUtil.decToHex_U16(endAddress - startAddress + 1);
    }

    public String getCRC16() {
        return crc16;
    }

    private void setCRC16() {
        // The CRC is computed over the bytes decoded from the hex content, then passed through
        // reverseHex before it is appended.
        crc16 = HexConversionUtil.getCRC16(HexConversionUtil.hexToBytes(getCRCContent()));
        this.crc16 = HexConversionUtil.reverseHex(crc16);
    }

    private String getCRCContent() {
        return CONTROLLER_ADDRESS + functionCode + startAddress + addressSize;
    }

    public String getControllerAddress() {
        return CONTROLLER_ADDRESS;
    }
}
