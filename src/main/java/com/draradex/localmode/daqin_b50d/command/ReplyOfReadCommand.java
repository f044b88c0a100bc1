/*
 * Parses a device reply such as "+ok=" followed by hex text into Modbus read-response fields. The
 * constructor splits at "=", cuts the hex into two-character bytes, and reads slave, function and
 * byte count from the first three bytes, the CRC from the last two, and the data between them as
 * four-character register values. isValidReplyCommand checks for the "+ok=" prefix and a "0103"
 * start. toString joins the fields back together in uppercase.
 */
package com.draradex.localmode.daqin_b50d.command;

public final class ReplyOfReadCommand {

    private static final String DEFAULT = "";

    private static final String TAG0 = "=";

    private String start = DEFAULT;//+ok=
    private String slave = DEFAULT;//从机地址
    private String function = DEFAULT;//功能码
    private String valueLen = DEFAULT;//返回数据域字节数
    private String[] value;//返回数据域
    private String crc16 = DEFAULT;//校验码

    public ReplyOfReadCommand(String command) {
        // tags[0] is the prefix and tags[1] the hex body; input without "=" has no tags[1] and
        // throws.
        String[] tags = command.split(TAG0);
        setStart(tags[0]);
        String[] itemvalues = getModbuses(tags[1]);
        // An odd-length body yields null, so every field keeps its empty default and value stays
        // null.
        if (itemvalues != null && itemvalues.length > 0) {
            setSlave(itemvalues);
            setFunction(itemvalues);
            setValueLen(itemvalues);
            setValue(itemvalues);
            setCRC16(itemvalues);
        }
    }

    //region Start
    public String getStart() {
        return start;
    }

    private void setStart(String start) {
        // Restores the "=" removed by split, so a "+ok=…" reply gives "+ok=".
        this.start = start + TAG0;
    }
    //endregion

    private String[] getModbuses(String command) {
        String[] modbuses = null;
        int length = command.length();
        // Two hex characters make one byte, so an odd length cannot be split.
        if (length % 2 > 0)//命令长度异常
        {
            return modbuses;
        } else {
            int size = length / 2;
            modbuses = new String[size];
            for (int i = 0; i < size; i++) {
                int index = i * 2;
                // For example, "0103" becomes ["01", "03"].
                modbuses[i] = command.substring(index, index + 2);
            }
            return modbuses;
        }
    }

    //region Slave
    public String getSlave() {
        return slave;
    }

    private void setSlave(String[] modbuses) {
        this.slave = modbuses[0];
    }
    //endregion

    //region Function
    public String getFunction() {
        return function;
    }

    private void setFunction(String[] modbuses) {
        this.function = modbuses[1];
    }
    //endregion

    //region dataLength
    public String getValueLen() {
        return valueLen;
    }

    private void setValueLen(String[] modbuses) {
        this.valueLen = modbuses[2];
    }
    //endregion

    //region value
    public String[] getValue() {
        return value;
    }

    private void setValue(String[] modbuses) {
        StringBuilder sb = new StringBuilder();
        // Skips bytes 0–2 (slave, function, count) and the two CRC bytes at the end. For 01 03 04
        // 00 0A 00 14 plus two CRC bytes, the data is "000A0014", which gives ["000A", "0014"],
        // one 16-bit register per element; leftover characters short of four are dropped by the
        // division.
        for (int i = 3; i < modbuses.length - 2; i++) {
            sb.append(modbuses[i]);
        }
        int length = sb.length() / 4;
        value = new String[length];
        for (int i = 0; i < length; i++) {
            int index = i * 4;
            value[i] = sb.substring(index, index + 4);
        }
    }
    //endregion

    //region crc16
    public String getCRC16() {
        return crc16;
    }

    private void setCRC16(String[] modbuses) {
        // The two CRC bytes are joined in the order they arrived.
        this.crc16 = modbuses[modbuses.length - 2] + modbuses[modbuses.length - 1];
    }
    //endregion

    @Override
    public String toString() {
        StringBuilder values = new StringBuilder();
        if (value != null) {
            for (String item : value) {
                values.append(item);
            }
        }
        // The prefix already holds "=", so the result reads "+OK=0103…".
        String text = start + slave + function + valueLen + values + crc16;
        return text.toUpperCase();
    }

    public static boolean isValidReplyCommand(String command) {
        boolean isValid = false;
        if (command.startsWith("+ok=")) {
            // "0103" means slave 01 with function 03, the read reply.
            isValid = command.split(TAG0)[1].startsWith("0103");
        }
        return isValid;
    }

}
