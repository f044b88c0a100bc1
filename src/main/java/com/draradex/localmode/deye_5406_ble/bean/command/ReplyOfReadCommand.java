/*
 * Parses a read reply of the form "+ok=" plus hex digits into the fields of a Modbus read
 * response. The constructor splits the text at "=", keeps the header, cuts the hex part into
 * two-character byte strings, and then reads slave, function, data length, register words and CRC
 * from fixed positions of that byte array. If the hex part is empty or has odd length, only the
 * header is set: the other strings stay empty and value stays null. isValidReplyCommand is a
 * separate static check that can run on the raw text before parsing.
 */
package com.draradex.localmode.deye_5406_ble.bean.command;

/**
 * 读取寄存器的通信实体类
 *
 */
public final class ReplyOfReadCommand {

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
     * 返回的数据长度
     */
    private String valueLen;

    /**
     * 读取的寄存器值
     */
    private String[] value;

    /**
     * 寄存器校验码
     */
    private String crc16;

    /**
     * Example: "+ok=0103040001000212AB" yields the bytes 01 03 04 00 01 00 02 12 AB, so slave
     * "01", function "03", valueLen "04", value {"0001", "0002"} and CRC "12AB".
     */
    public ReplyOfReadCommand (String command) {

        start = DEFAULT;
        slave = DEFAULT;
        function = DEFAULT;
        valueLen = DEFAULT;
        crc16 = DEFAULT;

        // The text must contain "=" with something after it; otherwise group has one element and
        // reading group[1] throws ArrayIndexOutOfBoundsException.
        String[] group = command.split(TAG0);

        /*
        设置头
         */
        setStart(group[0]);

        /*
        数据格式校验
         */
        String[] modbuses = getModbuses(group[1]);

        // The reads that follow need at least three bytes; a shorter non-empty array throws
        // ArrayIndexOutOfBoundsException.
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
        设置数据长度
         */
        setValueLen(modbuses);

        /*
        设置数据值
         */
        setValue(modbuses);

        /*
        设置校验码
         */
        setCRC16(modbuses);
    }


    private String[] getModbuses(String fullModbusGroups) {
        int length = fullModbusGroups.length();

        // An odd digit count cannot be split into whole bytes, so null tells the constructor to
        // stop after the header.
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
     * split drops the separator, so it is added back and getStart returns "+ok=" for a normal
     * reply.
     */
    private void setStart(String start) {
        this.start = start + TAG0;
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

        StringBuilder stringBuilder = new StringBuilder();

        // Data bytes sit between the three header bytes and the two CRC bytes at the end.
        for (int i = 3; i < modbuses.length - 2; i++) {
            stringBuilder.append(modbuses[i]);
        }

        String valueGroup = stringBuilder.toString();

        // Registers are two bytes, four hex digits each; integer division drops any leftover of
        // one to three digits.
        int groupLength = valueGroup.length() / 4;
        value = new String[groupLength];
        for (int i = 0; i < groupLength; i++) {
            int fromIndex = i * 4;
            int toIndex = fromIndex + 4;
            value[i] = valueGroup.substring(fromIndex, toIndex);
        }
    }

    public String getCRC16() {
        return crc16;
    }

    private void setCRC16(String[] modbuses) {
        String firstByte = modbuses[modbuses.length - 2];
        String secondByte = modbuses[modbuses.length - 1];

        this.crc16 = firstByte + secondByte;
    }

    @Override
    public String toString() {
        return (start + slave + function + valueLen + value + crc16).toUpperCase();
    }

    /**
     * 判断回复的报文是否是读报文
     */
    public static boolean isValidReplyCommand(String command) {
        final String READ_COMMAND_OK_TAG = "+ok=";
        final String READ_COMMAND_TAG = "0103";

        if (!command.startsWith(READ_COMMAND_OK_TAG)) return false;

        String[] group = command.split(TAG0);

        return group[1].startsWith(READ_COMMAND_TAG);
    }
}
