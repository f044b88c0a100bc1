/*
 * Parses a read reply of the form prefix=hex into Modbus-style fields. The constructor splits on
 * "=", and getModbuses cuts the hex payload into two-character bytes. Slave, function, length,
 * register values and CRC are then filled from fixed byte positions. isValidReplyCommand checks
 * the +ok= prefix and the 0103 start without building an instance.
 */
package com.draradex.localmode.aotai.bean.command;

/**
 * 读命令的回复命令实体
 */
public final class ReplyOfReadCommand {
    private static final String DEFAULT = "";
    private static final String TAG0 = "=";
    private String start = DEFAULT;
    private String slave = DEFAULT;
    private String function = DEFAULT;
    private String valueLen = DEFAULT;
    private String[] value;
    private String crc16 = DEFAULT;

    /**
     * The command must contain "=", or comStrings[1] throws ArrayIndexOutOfBoundsException. An
     * odd-length payload makes getModbuses return null, which leaves every String field at "" and
     * value null.
     */
    public ReplyOfReadCommand(String command) {
        String[] comStrings = command.split(TAG0);
        setStart(comStrings[0]);
        String sendStr = comStrings[1];
        String[] arr = getModbuses(sendStr);
        if (arr != null && arr.length > 0) {
            setSlave(arr);
            setFunction(arr);
            setValueLen(arr);
            setValue(arr);
            setCRC16(arr);
        }
    }

    public String getStart() {
        return start;
    }

    private void setStart(String start) {
        // Re-appends the "=" that split removed, so getStart returns, for example, "+ok=".
        this.start = start + "=";
    }

    private String[] getModbuses(String command) {
        int len = command.length();
        if (len % 2 > 0) {
            return null;
        }
        int modLen = len / 2;
        String[] arr = new String[modLen];
        for (int i = 0; i < modLen; i++) {
            arr[i] = command.substring(i * 2, i * 2 + 2);
        }
        return arr;
    }

    public String getSlave() {
        return slave;
    }

    private void setSlave(String[] arr) {
        this.slave = arr[0];
    }

    public String getFunction() {
        return function;
    }

    private void setFunction(String[] arr) {
        this.function = arr[1];
    }

    public String getValueLen() {
        return valueLen;
    }

    private void setValueLen(String[] arr) {
        this.valueLen = arr[2];
    }

    public String[] getValue() {
        return value;
    }

    /**
     * Joins the bytes from index 3 up to, but not including, the last two CRC bytes, then cuts
     * them into four-character registers; any trailing remainder under four characters is dropped.
     * Example: payload 010304000A0014C1C2 gives bytes 00 0A 00 14 and value {"000A", "0014"}.
     */
    private void setValue(String[] arr) {
        StringBuilder builder = new StringBuilder();
        for (int i = 3; i < arr.length - 2; i++) {
            builder.append(arr[i]);
        }
        int len = builder.length() / 4;
        value = new String[len];
        for (int i = 0; i < len; i++) {
            this.value[i] = builder.substring(i * 4, i * 4 + 4);
        }
    }

    public String getCRC16() {
        return crc16;
    }

    private void setCRC16(String[] arr) {
        this.crc16 = arr[arr.length - 2] + arr[arr.length - 1];
    }

    @Override
    public String toString() {
        String str = start + slave + function + valueLen + value + crc16;
        return str.toUpperCase();
    }

    /**
     * Accepts only text that starts with +ok= and whose payload begins with 0103, the slave and
     * function codes that SendOfReadCommand sends.
     */
    public static boolean isValidReplyCommand(String command) {
        if (!command.startsWith("+ok=")) {
            return false;
        }
        String[] arr = command.split(TAG0);
        return arr[1].startsWith("0103");
    }

}
