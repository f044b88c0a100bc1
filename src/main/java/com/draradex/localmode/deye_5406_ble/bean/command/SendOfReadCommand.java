/*
 * Builds the "AT+INVDATA=" text line that asks slave 01 for a range of holding registers with
 * Modbus function 03. The constructor computes the register count from the inclusive address
 * range, then the CRC over slave, function, address and count, then the byte length, which reads
 * the CRC and so must come last. toString joins prefix, length with a comma, body, CRC and
 * newline, in upper case.
 */
package com.draradex.localmode.deye_5406_ble.bean.command;

import com.draradex.localmode.deye_5406_ble.util.HexConversionUtils;

/**
 * 发送读命令的实体类。
 *
 */
public final class SendOfReadCommand {

    private static final String START = "AT+INVDATA=";
    private static final String END = "\n";
    private static final String SLAVE = "01";
    private static final String FUNCTION = "03";

    /**
     * 报文字节数，后接逗号
     */
    private String modbusLen;

    /**
     * 起始地址
     */
    private String startAddress;

    /**
     * 寄存器个数
     */
    private String registerSize;

    /**
     * CRC16校验码
     */
    private String crc16;

    /**
     * 读取地址范围的数据
     *
     * @param startAddress 起始地址
     * @param endAddress   结束地址
     */
    public SendOfReadCommand(String startAddress, String endAddress) {
        this.startAddress = startAddress;
        // The range is inclusive: "0010" to "0013" gives 4 registers.
        this.registerSize = getRegisterSize(startAddress, endAddress);

        setCRC16();

        setModbusLen();
    }

    private void setModbusLen() {
        // Length counts bytes of body plus CRC, two hex digits per byte; with four-digit address,
        // count and CRC that is 16 digits, giving "8,".
        int modbusLen = (getScopeOfCRC16() + getCrc16()).length() / 2;
        this.modbusLen = modbusLen + ",";
    }

    /**
     * 计算读取寄存器个数(16进制)
     *
     * @param startAddress 起始地址
     * @param endAddress   结束地址
     * @return 寄存器个数(16进制)
     */
    private String getRegisterSize(String startAddress, String endAddress) {
        int start = HexConversionUtils.hexToDec_U16(startAddress);
        int end = HexConversionUtils.hexToDec_U16(endAddress);

        int size = end - start + 1;

        return HexConversionUtils.decToHex_U16(size);
    }

    private void setCRC16() {
        String modbusRTU = getScopeOfCRC16();

        crc16 = HexConversionUtils.getCRC16(modbusRTU);
        // Modbus RTU sends the CRC low byte first, so the computed value is passed through
        // reverseHex before it is stored.
        crc16 = HexConversionUtils.reverseHex(crc16);
    }

    private String getScopeOfCRC16() {
        return SLAVE + FUNCTION + startAddress + registerSize;
    }

    @Override
    public String toString() {
        String command = START + modbusLen + getScopeOfCRC16() + crc16 + END;
        return command.toUpperCase();
    }

    public String getStartAddress() {
        return startAddress;
    }

    /**
     * These setters do not recompute crc16 or modbusLen, which toString reuses from construction.
     */
    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getRegisterSize() {
        return registerSize;
    }

    public void setRegisterSize(String registerSize) {
        this.registerSize = registerSize;
    }

    public String getCrc16() {
        return crc16;
    }

    public void setCrc16(String crc16) {
        this.crc16 = crc16;
    }
}
