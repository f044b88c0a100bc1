/*
 * Parses the "+ok=" reply to a write request into Modbus fields: slave, function, start address,
 * register count and CRC. The flow matches the read reply: split at "=", cut the hex part into
 * byte pairs, then read each field from a fixed index, with address and count each joined from two
 * bytes. Fields start as empty strings and stay so when the hex part is empty or odd in length.
 * Unlike the read reply, the stored header does not get the "=" back.
 */
package com.draradex.localmode.deye_5406_ble.bean.command;

/**
 * 发送写命令后，model回复的报文
 *
 */
public final class ReplyOfWriteCommand {

    private static final String TAG0 = "=";

    private static final String DEFAULT = "";

    /**
     * +ok=
     */
    private String start;

    /**
     * 从机地址
     */
    private String slave;

    /**
     * 功能码
     */
    private String function;

    /**
     * 写寄存器地址
     */
    private String startAddress;

    /**
     * 写寄存器个数
     */
    private String registerSize;

    /**
     * 寄存器校验码
     */
    private String crc16;

    /**
     * 解析
     *
     * @param command 回复的报文
     */
    public ReplyOfWriteCommand (String command) {
        this.start = DEFAULT;
        this.slave = DEFAULT;
        this.function = DEFAULT;
        this.startAddress = DEFAULT;
        this.registerSize = DEFAULT;
        this.crc16 = DEFAULT;

        // Splitting needs a "=" followed by text; without it group[1] does not exist and the
        // constructor throws.
        String[] group = command.split(TAG0);

        setStart(group[0]);

        String[] modbuses = getModbuses(group[1]);

        if (null == modbuses || modbuses.length <= 0) return;

        /*
        设置从机地址
         */
        setSlave(modbuses);

        /*
        设置功能码
         */
        setFunction(modbuses);

        /*
        设置写入的寄存器起始地址
         */
        setStartAddress(modbuses);

        /*
        设置写入的寄存器个数
         */
        setRegisterSize(modbuses);

        /*
        设置校验码
         */
        setCRC16(modbuses);
    }

    /**
     * 将字符串按每2个字符切割成一组，长度为奇数时返回null
     */
    private String[] getModbuses(String fullModbusGroups) {
        int length = fullModbusGroups.length();

        if ((length % 2) > 0) return null;

        int groupLength = length / 2;

        String[] modbuses = new String[groupLength];

        for (int i = 0; i < groupLength; i++) {
            int fromIndex = i * 2;
            int toIndex = fromIndex + 2;
            modbuses[i] = fullModbusGroups.substring(fromIndex, toIndex);
        }

        return modbuses;
    }

    public String getStart() {
        return start;
    }

    /**
     * Stores the text as given, so after construction getStart holds "+ok" without the separator.
     */
    public void setStart(String start) {
        this.start = start;
    }

    public String getSlave() {
        return slave;
    }

    /**
     * The index reads here and below expect at least six bytes; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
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

    /**
     * 写入起始寄存器地址
     *
     * @param modbuses 例如{01, 10, 12, 34, 56, 78, 9A, BC, DE, F0}
     */
    private void setStartAddress(String[] modbuses) {
        this.startAddress = modbuses[2] + modbuses[3];
    }

    public String getRegisterSize() {
        return registerSize;
    }

    /**
     * 写入的寄存器个数
     *
     * @param modbuses 例如{01, 10, 12, 34, 56, 78, 9A, BC, DE, F0}
     */
    private void setRegisterSize(String[] modbuses) {
        this.registerSize = modbuses[4] + modbuses[5];
    }

    public String getCRC16() {
        return crc16;
    }

    /**
     * The CRC is always the last two bytes, whatever the total length; in an eight-byte echo those
     * are indexes 6 and 7, directly after the count.
     */
    private void setCRC16(String[] modbuses) {
        String crc16_12 = modbuses[modbuses.length - 2];
        String crc16_34 = modbuses[modbuses.length - 1];
        this.crc16 = crc16_12 + crc16_34;
    }

    /**
     * Accepts slave 01 with function 10 or 06. For a 06 reply the standard Modbus echo carries the
     * written value in bytes 4 and 5, which the constructor still stores as registerSize.
     */
    public static boolean isValidReplyCommand(String command) {
        final String WRITE_COMMAND_OK_TAG = "+ok=";
        final String WRITE_COMMAND_TAG1 = "0110";
        final String WRITE_COMMAND_TAG2 = "0106";

        if (!command.startsWith(WRITE_COMMAND_OK_TAG)) return false;

        String[] group = command.split(TAG0);

        return (group[1].startsWith(WRITE_COMMAND_TAG1) || group[1].startsWith
                (WRITE_COMMAND_TAG2));
    }

    @Override
    public String toString() {
        return (start + slave + function + startAddress + registerSize + crc16).toUpperCase();
    }
}
