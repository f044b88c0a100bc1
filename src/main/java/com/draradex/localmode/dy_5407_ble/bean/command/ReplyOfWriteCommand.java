/*
 * Parses a reply to a write command: the text after '=' is split into two-character bytes, which
 * give the slave, the function, a two-byte start address, a two-byte register count and a two-byte
 * CRC, taken from the last two bytes. isValidReplyCommand accepts the "+ok=" prefix followed by
 * data that starts with "0110" or "0106". toString joins the fields in uppercase.
 */
package com.draradex.localmode.dy_5407_ble.bean.command;

public final class ReplyOfWriteCommand {
    private static final String DEFAULT = "";
    private static final String TAG0 = "=";
    private String start = DEFAULT;//固定，固定为 +ok
    private String slave = DEFAULT;//从站地址
    private String function = DEFAULT;//功能码
    private String startAddress = DEFAULT;//开始地址
    private String registerSize = DEFAULT;//寄存器数量
    private String crc16 = DEFAULT;//CRC16校验码

    public ReplyOfWriteCommand(String command) {
        String[] split = command.split(TAG0);
        // Unlike the read reply, the start is stored without '=', so toString puts the slave right
        // after "+OK".
        setStart(split[0]);

        // Needs at least six bytes, because setRegisterSize reads bytes 4 and 5; data of odd
        // length leaves every field empty.
        String[] modbuses = getModbuses(split[1]);
        if (modbuses == null || modbuses.length <= 0) {
            return;
        }
        setSlave(modbuses);
        setFunction(modbuses);
        setStartAddress(modbuses);
        setRegisterSize(modbuses);
        setCRC16(modbuses);
    }

    private String[] getModbuses(String modbus) {
        int length = modbus.length();
        if (length % 2 > 0) {
            return null;
        }

        int degree = length / 2;
        String[] modbuses = new String[degree];

        for (int i = 0; i < degree; i++) {
            int index = i * 2;
            modbuses[i] = modbus.substring(index, index + 2);
        }

        return modbuses;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getSlave() {
        return slave;
    }

    private void setSlave(String[] modbuses) {
        this.slave = modbuses[0];
    }

    public String getFunction() {
        return function;
    }

    private void setFunction(String[] modbuses) {
        this.function = modbuses[1];
    }

    public String getStartAddress() {
        return startAddress;
    }

    private void setStartAddress(String[] modbuses) {
        // Example: data starting "0110000A0002" gives startAddress "000A" and registerSize "0002".
        this.startAddress = modbuses[2] + modbuses[3];
    }

    public String getRegisterSize() {
        return registerSize;
    }

    private void setRegisterSize(String[] modbuses) {
        this.registerSize = modbuses[4] + modbuses[5];
    }

    public String getCRC16() {
        return crc16;
    }

    private void setCRC16(String[] modbuses) {
        // With exactly eight bytes, the CRC is bytes 6 and 7, right after the register count.
        this.crc16 = modbuses[modbuses.length - 2] + modbuses[modbuses.length - 1];
    }

    public static boolean isValidReplyCommand(String command) {
        if (!command.startsWith("+ok=")) {
            return false;
        }

        String[] split = command.split(TAG0, -1);
        // The -1 limit means "+ok=" with nothing after it returns false instead of failing on
        // split[1].
        return split[1].startsWith("0110") || split[1].startsWith("0106");
    }

    @Override
    public String toString() {
        return (start + slave + function + startAddress + registerSize + crc16).toUpperCase();
    }
}
