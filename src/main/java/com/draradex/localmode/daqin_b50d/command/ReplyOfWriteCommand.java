/*
 * Parses a device acknowledgement of a Modbus write into fields. The constructor splits at "=" and
 * cuts the hex body into two-character bytes. With at least six bytes it takes the slave,
 * function, a two-byte start address, a two-byte register count and the last two bytes as CRC.
 * isValidReplyCommand accepts replies to function 10 or 06.
 */
package com.draradex.localmode.daqin_b50d.command;

public final class ReplyOfWriteCommand {

    private static final String DEFAULT = "";

    private static final String TAG0 = "=";

    private String start = DEFAULT;//+ok=
    private String slave = DEFAULT;//从机地址
    private String function = DEFAULT;//功能码
    private String startAddress = DEFAULT;//写起始地址
    private String registerSize = DEFAULT;//写寄存器数目
    private String crc16 = DEFAULT;//校验码

    public ReplyOfWriteCommand(String command) {
        // tags[0] is the prefix and tags[1] the hex body; without "=" there is no tags[1] and this
        // throws.
        String[] tags = command.split(TAG0);
        setStart(tags[0]);
        String[] itemvalues = getModbuses(tags[1]);
        // An odd-length body, or fewer than six bytes, leaves all fields at their empty defaults.
        if (itemvalues != null && itemvalues.length >= 6) {
            setSlave(itemvalues);
            setFunction(itemvalues);
            setStartAddress(itemvalues);
            setRegisterSize(itemvalues);
            setCRC16(itemvalues);
        }
    }

    private String[] getModbuses(String command) {
        String[] modbuses = null;
        int length = command.length();
        if (length % 2 > 0)//命令长度异常
        {
            return modbuses;
        } else {
            int size = length / 2;
            modbuses = new String[size];
            for (int i = 0; i < size; i++) {
                int index = i * 2;
                modbuses[i] = command.substring(index, index + 2);
            }
            return modbuses;
        }
    }

    //region Start
    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        // Unlike the read reply, the "=" is not restored, so "+ok=0110…" gives start "+ok" and
        // toString starts "+OK0110…".
        this.start = start;
    }
    //endregion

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

    //region StartAddress
    public String getStartAddress() {
        return startAddress;
    }

    private void setStartAddress(String[] modbuses) {
        // Bytes 2 and 3 are joined, high byte first, e.g. "00" + "10" gives "0010".
        this.startAddress = modbuses[2] + modbuses[3];
    }
    //endregion

    //region RegisterSize
    public String getRegisterSize() {
        return registerSize;
    }

    private void setRegisterSize(String[] modbuses) {
        // Bytes 4 and 5 are joined the same way; in a function 06 echo, Modbus puts the written
        // value in these bytes.
        this.registerSize = modbuses[4] + modbuses[5];
    }
    //endregion

    //region crc16
    public String getCRC16() {
        return crc16;
    }

    private void setCRC16(String[] modbuses) {
        // The last two bytes, joined in the order they arrived.
        this.crc16 = modbuses[modbuses.length - 2] + modbuses[modbuses.length - 1];
    }
    //endregion

    public static boolean isValidReplyCommand(String command) {
        boolean isValid = false;
        if (command.startsWith("+ok=")) {
            String[] modbuses = command.split(TAG0);
            // "0110" is slave 01 with multi-register write, and "0106" is slave 01 with
            // single-register write.
            isValid = modbuses[1].startsWith("0110") || modbuses[1].startsWith("0106");
        }
        return isValid;
    }

    @Override
    public String toString() {
        // Fields still at their defaults add nothing, so an unparsed reply prints only its prefix.
        String text = start + slave + function + startAddress + registerSize + crc16;
        return text.toUpperCase();
    }

}
