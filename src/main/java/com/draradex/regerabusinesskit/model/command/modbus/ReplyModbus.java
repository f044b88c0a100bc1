package com.draradex.regerabusinesskit.model.command.modbus;

import com.draradex.regerakit.util.LoggerUtil;

import java.util.ArrayList;

/**
 * A Modbus RTU reply, given one hex byte per entry. A read reply is slave, function code, byte
 * count, values and CRC; a write reply is slave, function code, address, size or value and CRC.
 * Missing bytes leave their field empty.
 */
public class ReplyModbus extends AbsModbus {

    private final ArrayList<String> datas;

    private final boolean isRead;

    private String valueLength = "";

    private String valueField = "";

    private String startAddress = "";

    private String addressSize = "";

    public ReplyModbus(ArrayList<String> datas, boolean isRead) {
        this.datas = datas;
        this.isRead = isRead;
        // A missing byte is logged and left as "" instead of throwing, so even an empty reply
        // builds.
        setSlaveAddress(byteAt(0, "SlaveAddress"));
        setFunctionCode(byteAt(1, "FunctionCode"));
        if (isRead) {
            valueLength = byteAt(2, "ValueLength");
            StringBuilder builder = new StringBuilder();
            // The values sit between the byte count and the two CRC bytes
            for (int i = 3; i <= datas.size() - 3; i++) {
                builder.append(datas.get(i));
            }
            valueField = builder.toString();
        } else {
            // Two one-byte entries are joined: "00" and "10" give "0010".
            startAddress = byteAt(2, "StartAddress") + byteAt(3, "StartAddress");
            addressSize = byteAt(4, "AddressSize") + byteAt(5, "AddressSize");
        }
        // This calls the override below, which takes the received CRC rather than computing one.
        setCRC();
    }

    private String byteAt(int index, String field) {
        if (index < datas.size()) {
            return datas.get(index);
        }
        LoggerUtil.INSTANCE.e("parsing error: no data in \"" + field + "\"");
        return "";
    }

    public boolean isRead() {
        return isRead;
    }

    public String getValueLength() {
        return valueLength;
    }

    public String getValueField() {
        return valueField;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getAddressSize() {
        return addressSize;
    }

    /**
     * The CRC is the last two bytes, once the frame holds more than its header.
     */
    @Override
    public void setCRC() {
        // A 5-entry read reply gives entries 3 and 4 as the CRC. Four or fewer entries leave the
        // CRC empty.
        setCrc(datas.size() > 4 ? datas.get(datas.size() - 2) + datas.get(datas.size() - 1) : "");
    }

    @Override
    public String getScopeOfCRC() {
        // A read reply's scope is the byte count and the values; a write reply's scope is the
        // address and the size or value.
        String middle = isRead ? valueLength + valueField : startAddress + addressSize;
        return getSlaveAddress() + getFunctionCode() + middle;
    }
}
