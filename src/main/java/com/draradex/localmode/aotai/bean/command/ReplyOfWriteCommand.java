/*
 * Parses a write reply of the form prefix=hex. The payload is cut into two-character bytes. Slave
 * and function take bytes 0 and 1, startAddress takes bytes 2–3, registerSize takes bytes 4–5 and
 * crc16 takes the last two. An odd-length payload leaves every field at its "" default.
 */
package com.draradex.localmode.aotai.bean.command;

/**
 * 写命令的回复实体
 */
public final class ReplyOfWriteCommand {
    private static final String DEFAULT = "";
    private static final String TAG0 = "=";
    private String start = DEFAULT;
    private String slave = DEFAULT;
    private String function = DEFAULT;
    private String startAddress = DEFAULT;
    private String registerSize = DEFAULT;
    private String crc16 = DEFAULT;

    /**
     * The command must contain "=", otherwise comArr[1] throws. A payload shorter than six bytes
     * throws ArrayIndexOutOfBoundsException when setRegisterSize reads arr[4].
     */
    public ReplyOfWriteCommand(String command) {
        String[] comArr = command.split(TAG0);
        setStart(comArr[0]);
        String sendStr = comArr[1];
        String[] arr = getModbuses(sendStr);
        if (arr != null && arr.length > 0) {
            setSlave(arr);
            setFunction(arr);
            setStartAddress(arr);
            setRegisterSize(arr);
            setCRC16(arr);
        }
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

    public String getStart() {
        return start;
    }

    /**
     * Unlike the read reply, the prefix is stored without re-adding "=", so toString joins it
     * directly to the slave byte.
     */
    public void setStart(String start) {
        this.start = start;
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

    public String getStartAddress() {
        return startAddress;
    }

    private void setStartAddress(String[] arr) {
        this.startAddress = arr[2] + arr[3];
    }

    public String getRegisterSize() {
        return registerSize;
    }

    private void setRegisterSize(String[] arr) {
        this.registerSize = arr[4] + arr[5];
    }

    public String getCRC16() {
        return crc16;
    }

    private void setCRC16(String[] arr) {
        this.crc16 = arr[arr.length - 2] + arr[arr.length - 1];
    }

    /**
     * Accepts +ok= replies whose payload starts with 0110 or 0106, meaning slave 01 with function
     * 10 or 06; 06 is the function code that SendOfWriteCommand frames separately.
     */
    public static boolean isValidReplyCommand(String command) {
        if (!command.startsWith("+ok=")) {
            return false;
        }
        String[] arr = command.split(TAG0);
        return arr[1].startsWith("0110") || arr[1].startsWith("0106");
    }

    @Override
    public String toString() {
        String str = start + slave + function + startAddress + registerSize + crc16;
        return str.toUpperCase();
    }
}
