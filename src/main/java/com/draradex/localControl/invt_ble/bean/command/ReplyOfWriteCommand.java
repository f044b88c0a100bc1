/*
 * Parses a write reply of the form prefix, "=", hex. The hex is cut into two-character bytes that
 * fill slave, function, a two-byte start address, a two-byte register count and the two-byte CRC.
 * Odd-length hex leaves the fields as empty strings. toString joins them in upper case.
 * isValidReplyCommand accepts "+ok=" replies whose hex begins with slave 01 and function 10 or 06.
 */
package com.draradex.localControl.invt_ble.bean.command;

/**
 * 蓝牙回复的指令。<br>
 * Bluetooth reply command.
 */
public final class ReplyOfWriteCommand {

    private String start;           // 开始的字符。+ok= / 起始的字符。+ok=；
    private String slave;           // 从机id。01;
    private String function;        // 功能码。10/06;
    private String startAddress;    // 寄存起始地址。0000;
    private String registerSize;    // 寄存器个数。0002;
    private String crc16;           // crc16。80B1;

    private static final String TAG0 = "=";
    private static final String DEFAULT = "";

    public ReplyOfWriteCommand(String replyCommand) {
        this.start = DEFAULT;
        this.slave = DEFAULT;
        this.function = DEFAULT;
        this.startAddress = DEFAULT;
        this.registerSize = DEFAULT;
        this.crc16 = DEFAULT;

        // For example, "+ok=01100000000280B1" splits into the bytes 01 10 00 00 00 02 80 B1,
        // giving start address 0000, register count 0002 and CRC 80B1.
        String[] commands = replyCommand.split(TAG0);

        setStart(commands[0]);
        final String[] modbuses = getModbuses(commands[1]);
        if (modbuses != null && modbuses.length > 0) {
            setSlave(modbuses);
            setFunction(modbuses);
            setStartAddress(modbuses);
            setRegisterSize(modbuses);
            setCRC16(modbuses);
        }
    }

    private String[] getModbuses(String modbus) {
        int len = modbus.length();
        // An odd hex length means incomplete bytes, so null is returned and the constructor keeps
        // the defaults.
        if (len % 2 > 0) {
            return null;
        }
        len /= 2;
        final String[] modbuses = new String[len];
        for (int i = 0; i < len; i++) {
            modbuses[i] = modbus.substring(2 * i, 2 * i + 2);
        }
        return modbuses;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        // Stored as given; the constructor passes the text before "=", so the "=" is not kept.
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
        // Byte pairs 2-3 and 4-5 form the four-character fields, while the CRC is always taken
        // from the last two bytes whatever the length.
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
        this.crc16 = modbuses[modbuses.length - 2] + modbuses[modbuses.length - 1];
    }

    /**
     * 是不是可用的回复的指令。<br>
     * Is the command available for reply.<br><br>
     *
     * @param replyCommand 回复的指令文本。<br>
     *                     Reply command text.<br><br>
     *
     * @return 为 true，表示可用的回复的指令。<br>
     * 为 false，表示不可用的回复的指令。<br><br>
     *
     * Is true, as for the command available for reply.<br>
     * Is false, as for the command not available for reply.<br><br>
     */
    public static boolean isValidReplyCommand(String replyCommand) {
        if (!replyCommand.startsWith("+ok=")) {
            return false;
        }
        final String[] commands = replyCommand.split(TAG0);
        return commands[1].startsWith("0110") || commands[1].startsWith("0106");
    }

    @Override
    public String toString() {
        return (start
                + slave
                + function
                + startAddress
                + registerSize
                + crc16).toUpperCase();
    }
}
