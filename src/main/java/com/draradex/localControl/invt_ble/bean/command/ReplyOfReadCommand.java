/*
 * Parses a read reply of the form prefix, "=", hex. The hex is cut into two-character bytes that
 * fill slave, function, byte count, the 16-bit data words and the trailing two-byte CRC.
 * Unparseable hex leaves the empty-string defaults. toString joins the fields in upper case.
 */
package com.draradex.localControl.invt_ble.bean.command;

/**
 * 蓝牙回复的指令。<br>
 * Bluetooth reply command.
 */
public final class ReplyOfReadCommand {

    private String start;           // 开始的字符。+ok= / 起始的字符。+ok=；
    private String slave;           // 从机id。01;
    private String function;        // 功能码。03;
    private String valueLen;        // 返回值的字节数。06;
    private String[] value;         // 返回的数据。0000000000000000;
    private String crc16;           // crc16。80B1;

    private static final String TAG0 = "=";
    private static final String DEFAULT = "";

    public ReplyOfReadCommand(String replyCommand) {
        this.start = DEFAULT;
        this.slave = DEFAULT;
        this.function = DEFAULT;
        this.valueLen = DEFAULT;
        this.crc16 = DEFAULT;

        // Only the parts before the first and second "=" are used. For example,
        // "+ok=0103040001000280B1" gives start "+ok=", slave 01, function 03, length 04, value
        // [0001, 0002] and CRC 80B1.
        String[] commands = replyCommand.split(TAG0);

        setStart(commands[0]);
        final String[] modbuses = getModbuses(commands[1]);
        // Odd-length or empty hex leaves every field at its default and value null.
        if (modbuses != null && modbuses.length > 0) {
            setSlave(modbuses);
            setFunction(modbuses);
            setValueLen(modbuses);
            setValue(modbuses);
            setCRC16(modbuses);
        }
    }

    public String getStart() {
        return start;
    }

    private void setStart(String start) {
        // split removed the "=", so it is appended back here.
        this.start = start + TAG0;
    }

    private String[] getModbuses(String modbus) {
        int len = modbus.length();
        // Odd length cannot be split into whole bytes, so null is returned.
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

    public String getValueLen() {
        return valueLen;
    }

    private void setValueLen(String[] modbuses) {
        this.valueLen = modbuses[2];
    }

    public String[] getValue() {
        return value;
    }

    private void setValue(String[] modbuses) {
        final StringBuilder values = new StringBuilder();
        // Bytes after the first three and before the last two are data. They are joined and cut
        // into four-character words, so "00010002" gives two words; a remainder shorter than four
        // characters is dropped.
        for (int i = 3; i < modbuses.length - 2; i++) {
            values.append(modbuses[i]);
        }
        int len = values.length();
        len /= 4;
        value = new String[len];
        for (int i = 0; i < len; i++) {
            value[i] = values.substring(4 * i, 4 * i + 4);
        }
    }

    public String getCRC16() {
        return crc16;
    }

    private void setCRC16(String[] modbuses) {
        this.crc16 = modbuses[modbuses.length - 2] + modbuses[modbuses.length - 1];
    }

    @Override
    public String toString() {
        final StringBuilder values = new StringBuilder();
        if (value != null) {
            for (String item : value) {
                values.append(item);
            }
        }
        return (start
                + slave
                + function
                + valueLen
                + values
                + crc16).toUpperCase();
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
        // Valid means the "+ok=" prefix followed by hex that starts with slave 01 and function 03.
        if (!replyCommand.startsWith("+ok=")) {
            return false;
        }
        final String value = replyCommand.split(TAG0)[1];
        return value.startsWith("0103");
    }
}
