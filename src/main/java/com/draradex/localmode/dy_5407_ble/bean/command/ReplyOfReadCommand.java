/*
 * Parses a read reply of the form "+ok=" followed by hex digits. The constructor splits the text
 * on '=', breaks the hex part into two-character bytes, and assigns the fields by position: byte 0
 * is the slave, byte 1 the function, byte 2 the value length, the middle bytes the values as
 * four-character words, and the last two bytes the CRC. isValidReplyCommand checks the prefix and
 * a leading "0103" before an object is built, and toString joins the fields back together in
 * uppercase.
 */
package com.draradex.localmode.dy_5407_ble.bean.command;

public final class ReplyOfReadCommand {
    private static final String DEFAULT = "";
    private static final String TAG0 = "=";
    private String start = DEFAULT;//固定，固定为 +ok=
    private String slave = DEFAULT;//从站地址
    private String function = DEFAULT;//功能码
    private String valueLen = DEFAULT;//值长度
    private String[] value;//值
    private String crc16 = DEFAULT;//CRC16校验码

    public ReplyOfReadCommand(String command) {
        // The text must contain '=' with data after it; without that, split[1] is out of range.
        String[] split = command.split(TAG0);
        setStart(split[0]);

        String[] modbuses = getModbuses(split[1]);
        // Data of odd length yields null, so every field keeps its empty default and value stays
        // null.
        if (modbuses == null || modbuses.length <= 0) {
            return;
        }
        setSlave(modbuses);
        setFunction(modbuses);
        setValueLen(modbuses);
        setValue(modbuses);
        setCRC16(modbuses);
    }

    public String getStart() {
        return start;
    }

    private void setStart(String start) {
        // split removed the '=', so it is added back here; a valid reply stores "+ok=" as its
        // start.
        this.start = start + TAG0;
    }

    private String[] getModbuses(String modbus) {
        int length = modbus.length();
        // Example: "0103" gives ["01","03"], while "010" has odd length and gives null.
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
        StringBuilder sb = new StringBuilder();
        // The bytes after the length byte and before the two CRC bytes are joined. Example: for
        // middle bytes 00, 01, 00, 0A the text "0001000A" becomes value ["0001","000A"].
        // Characters left over past a multiple of four are dropped, and the length byte is never
        // checked against the count.
        for (int i = 3; i < modbuses.length - 2; i++) {
            sb.append(modbuses[i]);
        }

        int degree = sb.length() / 4;
        value = new String[degree];
        for (int i = 0; i < degree; i++) {
            int index = i * 4;
            value[i] = sb.substring(index, index + 4);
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
        StringBuilder values = new StringBuilder();
        if (value != null) {
            for (String item : value) {
                values.append(item);
            }
        }
        // A null value adds nothing, so a reply that failed to parse prints only its start.
        return (start + slave + function + valueLen + values + crc16).toUpperCase();
    }

    public static boolean isValidReplyCommand(String command) {
        if (!command.startsWith("+ok=")) {
            return false;
        }

        // The -1 limit keeps a trailing empty part, so the text "+ok=" alone gives split[1] = ""
        // and returns false instead of failing on the index.
        String[] split = command.split(TAG0, -1);
        return split[1].startsWith("0103");
    }
}
