/*
 * Builds the hex frame sent to the module. The constructor strips CRLF from the text command, then
 * fills the data length, the device SN and the checksum. The data field is the fixed frame type,
 * sensor type and three zeroed four-byte times, followed by the command text as hex. The whole
 * frame is the data length plus 13 bytes: start 1, length 2, control code 2, serial 2, SN 4,
 * checksum 1 and end 1.
 */
package com.draradex.configlib.socket.tcp;

import android.text.TextUtils;

import com.draradex.configlib.utils.HexConversionUtil;
import com.draradex.configlib.utils.StringUtil;

/**
 * 功能描述：发送至模块的命令
 */
public class TcpSendCommand {
    private String start = "A5";
    private String dataLength = "";
    private String controlCode = "1045";
    private String serialNo = "0000";
    private String deviceSN = "";
    private String frameType = "01";
    private String sensorType = "0000";
    private String delieryTime = "00000000";
    private String powerOnTime = "00000000";
    private String offsetTime = "00000000";
    private String checksum = "";
    private String end = "15";
    private String sn;
    private String command;

    public TcpSendCommand(String sn, String command) {
        this.sn = sn;
        this.command = command;
        if (!TextUtils.isEmpty(command)) {
            this.command = command.replaceAll("\r\n", "");
        }
        // Order matters: the checksum covers dataLength and deviceSN, so both must be set before
        // setChecksum runs.
        setDataLength();
        setDeviceSN();
        setChecksum();
    }

    private void setDataLength() {
        // The fixed prefix is 15 bytes (1 + 2 + 4 + 4 + 4), plus the byte count of the hex
        // command. The pieces are reversed so that the low byte comes first, the order
        // TcpManager.isWhole reads back.
        int value = dataField().length() / 2;
        String temp = HexConversionUtil.decToHex_U16(value);
        String[] array = HexConversionUtil.reverseStringArray(HexConversionUtil.splitString(temp));
        if (array != null && array.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String aArray : array) {
                builder.append(aArray);
            }
            this.dataLength = builder.toString();
        }
    }

    private void setDeviceSN() {
        // The decimal SN string becomes a 32-bit value whose hex pieces are reversed like the
        // length.
        long value = StringUtil.getLongValue(sn);
        String temp = HexConversionUtil.decToHex_U32(value);
        String[] split = HexConversionUtil.splitString(temp);
        String[] array = HexConversionUtil.reverseStringArray(split);
        if (array != null && array.length > 0) {
            StringBuilder value1 = new StringBuilder();
            for (String aArray : array) {
                value1.append(aArray);
            }
            this.deviceSN = value1.toString();
        }
    }

    private void setChecksum() {
        this.checksum = HexConversionUtil.calculationCheckSum(scopeOfChecksum());
    }

    private String scopeOfChecksum() {
        // The checksum covers everything between the start byte and the checksum itself.
        return dataLength + controlCode + serialNo + deviceSN + dataField();
    }

    private String dataField() {
        return frameType + sensorType + delieryTime + powerOnTime + offsetTime + HexConversionUtil.textToHex(command);
    }

    @Override
    public String toString() {
        return (start + scopeOfChecksum() + checksum + end).toUpperCase();
    }

    private byte[] toByteArray() {
        return HexConversionUtil.hexToBytes(toString());
    }
}
