/*
 * Builds the hex string of a write request: the fixed controller address, function code, start
 * address, register count, byte count and the hex data to write, followed by a CRC over all of
 * those. The constructor order matters, because the byte count is derived from the data and the
 * CRC from every other part, and the full field is set last. Unlike the read variant, setValue is
 * public, but calling it later updates neither the byte count, the CRC nor the stored field.
 */
package com.draradex.localmode.deye_5406_wifi.bean.command.send.business;

import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseBusinessField;
import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;

/**
 * All parts are kept as hex strings; the numeric addresses passed to the constructor are not
 * retained.
 */
public final class SendWriteBusinessField extends BaseBusinessField {
    // 控制器地址
    private static final String CONTROLLER_ADDRESS = "01";
    // 功能码
    private String functionCode;
    // 起始地址
    private String startAddress;
    // 地址长度
    private String addressSize;
    // 待写入的数据
    private String value;
    // 数据长度
    private String valueLength;
    // CRC16
    private String crc16;

    /**
     * 创建写入数据的业务字段
     *
     * @param functionCode 功能码
     * @param minAddress   起始地址
     * @param maxAddress   结束地址
     * @param value        待写入的数据，字符串格式
     */
    public SendWriteBusinessField(String functionCode, int minAddress, int maxAddress, String value) {
        // 1、设置功能码
        setFunctionCode(functionCode);

        // 2、设置起始地址
        setStartAddress(minAddress);

        // 3、设置地址数量
        setAddressSize(minAddress, maxAddress);

        // 4、设置待写入的数据
        setValue(value);

        // 5、设置数据长度
        setValueLength();

        // 6、设置CRC16
        setCRC16();

        // 7、设置完整的业务字段
        setField(getCRCContent() + getCRC16());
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

    private void setStartAddress(int startAddress) {
        this.startAddress = HexConversionUtils.decToHex_U16(startAddress);
    }

    public String getAddressSize() {
        return addressSize;
    }

    private void setAddressSize(int minAddress, int maxAddress) {
        // The count includes both ends, so writing addresses 0x20 to 0x21 gives a count of 2.
        this.addressSize = HexConversionUtils.decToHex_U16(maxAddress - minAddress + 1);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueLength() {
        return valueLength;
    }

    private void setValueLength() {
        // The byte count is half the hex length of value, so eight hex digits give 4. The value
        // must not be null when this runs, and the count is encoded with decToHex_U8.
        int length = value.length() / 2;
        valueLength = HexConversionUtils.decToHex_U8(length);
    }

    public String getCRC16() {
        return crc16;
    }

    private void setCRC16() {
        // This runs after setValueLength because getCRCContent includes the byte count and the
        // data.
        String crc = HexConversionUtils.getCRC16(getCRCContent());

        // 高低位颠倒后得到最终的CRC
        crc16 = HexConversionUtils.reverseHex(crc);
    }

    /**
     * 获取控制器地址
     */
    public String getControllerAddress() {
        return CONTROLLER_ADDRESS;
    }

    /**
     * 获取CRC的内容
     */
    private String getCRCContent() {
        // The byte count and the data follow the address count, so the CRC covers the written data
        // as well as the header parts.
        StringBuilder builder = new StringBuilder();
        builder.append(CONTROLLER_ADDRESS)
                .append(getFunctionCode())
                .append(getStartAddress())
                .append(getAddressSize())
                .append(getValueLength())
                .append(getValue());
        String result = builder.toString();
        // toString has already produced a separate String, so clearing the builder does not alter
        // the returned result.
        builder.delete(0, builder.length());
        return result;
    }
}
