package com.draradex.localControl.invt_ble.bean.command;

import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;

/**
 * 发送的读取指令。<br>
 * Send the read command.<br>
 */
public final class SendOfReadCommand {

    private String modbusLen;        // modbus的长度；

    private static final String SLAVE = "01";    // 从机id。
    private static final String FUNCTION = "03";    // 功能码。
    private String startAddress;    // 寄存起始地址。0000;
    private String registerSize;    // 寄存器个数。0002;
    private String crc16;           // crc16。80B1;

    private static final String START = "AT+INVDATA=";
    private static final String END = "\n";         // (换行，结束标志)

    /**
     * Both addresses are hex strings; the register count is end minus start plus one, both
     * inclusive.
     */
    public SendOfReadCommand(String startAddress, String endAddress) {
        this.startAddress = startAddress;
        // The register count has to be set before setCRC16, because the CRC scope includes it.
        this.registerSize = getRegisterSize(startAddress, endAddress);
        setCRC16();
        // This runs after setCRC16 because the length counts the CRC bytes; e.g. 6 scope bytes + 2
        // CRC bytes give "8,".
        setModbusLen();
    }

    private void setModbusLen() {
        // "/2" 因为要精确到个数，获取范围内字符的长度"/2"就是字节的个数。<br>
        // "/2" Because we want to be precise about the number of bytes,
        // "/2" is to get the number of bytes in the range.<br>
        final int size = (getScopeOfCRC16() + getCrc16()).length() / 2;

        // 添加一个","。<br>
        // Added a ",".
        modbusLen = size + ",";
    }

    private String getRegisterSize(String startAddress, String endAddress) {
        int start = HexConversionUtils.hexToDec_U16(startAddress);
        int end = HexConversionUtils.hexToDec_U16(endAddress);
        // For example, 0000..0001 gives 2 → "0002". If end is below start the count is zero or
        // negative.
        int value = end - start + 1;
        return HexConversionUtils.decToHex_U16(value);
    }

    private void setCRC16() {
        crc16 = HexConversionUtils.getCRC16(getScopeOfCRC16());
        // The CRC bytes are reversed so the result matches the CRC16 example in the field comment,
        // "80B1".
        crc16 = HexConversionUtils.reverseHex(crc16);
    }

    // 获取CRC16校验和的范围。<br>
    // Gets the range of the CRC16 sum.
    private String getScopeOfCRC16() {
        return SLAVE + FUNCTION + startAddress + registerSize;
    }

    @Override
    public String toString() {
        // 五部分合并起来为[蓝牙指令格式]。<br>
        // The five parts are combined into the [bluetooth command format].<br>
        return (START
                + modbusLen
                + getScopeOfCRC16()
                + crc16
                + END).toUpperCase();
    }

    public String getStartAddress() {
        return startAddress;
    }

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
