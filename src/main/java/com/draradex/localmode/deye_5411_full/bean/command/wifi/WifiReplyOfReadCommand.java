/*
 * Parses a Wi-Fi reply frame to a read request by position. The hex text is split into entries,
 * and the header fields, a data block of frame type, status and three time values, and the
 * embedded Modbus reply are copied out as hex strings. The register data is then cut into
 * four-character values. Trailing fields are indexed from the end, so the variable-length register
 * data can sit between them.
 */
package com.draradex.localmode.deye_5411_full.bean.command.wifi;

import android.text.TextUtils;

import com.draradex.localmode.deye_5411_full.bean.command.base.ReceiveReadInstructions;
import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;
import com.draradex.localmodelibrary2.util.TextUtil;

/**
 * read command
 */
public class WifiReplyOfReadCommand extends ReceiveReadInstructions {
    private String dataLength;
    private String controlCode;
    private String serial;
    private String deviceSN;
    private String checkSum;
    private String end;
    private String informationFrameType;
    private String statusCode;
    private String deliveryTime;
    private String powerOnTime;
    private String offsetTime;

    public WifiReplyOfReadCommand(String data){
        // Empty or null input returns at once, leaving every field null or at its inherited
        // default.
        if (TextUtils.isEmpty(data)){
            return;
        }

        String[] dataCommands = HexConversionUtils.splitString(data);

        // Entry positions are fixed: 0 start, 1–2 length, 3–4 control code, 5–6 serial, 7–10
        // device serial number.
        setStart(dataCommands[0]);
        dataLength = TextUtil.getContent(dataCommands, 1, 2);
        controlCode = TextUtil.getContent(dataCommands, 3, 4);
        serial = TextUtil.getContent(dataCommands, 5,6);
        deviceSN = TextUtil.getContent(dataCommands, 7, 10);

        // Both blocks are read by fixed index, so a non-empty frame must reach at least entry 27.
        parseDataField(dataCommands);
        parseScopeContent(dataCommands);

        checkSum = dataCommands[dataCommands.length - 2];
        end = dataCommands[dataCommands.length - 1];
    }
    private void parseDataField(String[] dataCommands){
        int startIndex = 11;
        int endIndex;

        informationFrameType = dataCommands[startIndex];
        startIndex = 12;
        statusCode = dataCommands[startIndex];

        startIndex = 13;
        endIndex = 16;
        deliveryTime = TextUtil.getContent(dataCommands, startIndex, endIndex);

        startIndex = 17;
        endIndex = 20;
        powerOnTime = TextUtil.getContent(dataCommands, startIndex, endIndex);

        startIndex = 21;
        endIndex = 24;
        offsetTime = TextUtil.getContent(dataCommands, startIndex, endIndex);
    }
    private void parseScopeContent(String[] dataCommands){
        int startIndex = 25;
        setSlave(dataCommands[startIndex]);

        startIndex = 26;
        setFunctionCode(dataCommands[startIndex]);

        startIndex = 27;
        setValueLen(dataCommands[startIndex]);

        startIndex = 28;
        // Register data runs from entry 28 to five before the end. This leaves the CRC in the two
        // entries before the checksum and end marker.
        int endIndex = dataCommands.length - 5;
        setValue(TextUtil.getContent(dataCommands, startIndex, endIndex));

        startIndex = dataCommands.length - 4;
        endIndex = dataCommands.length - 3;

        crc16 = TextUtil.getContent(dataCommands, startIndex, endIndex);
    }
    private void setValue(String string){
        int i = 0;
        // Each value is one 16-bit register of four hex characters. For example, "000A0014" gives
        // 000A and 0014, and a leftover shorter than four characters is dropped.
        String[] values = new String[(string.length() / 4)];
        for (i = 0; i < values.length; i ++){
            values[i] = string.substring(i * 4, i * 4 + 4);
        }

        setValues(values);
    }

    public String getDataLength() {
        return dataLength;
    }

    public String getControlCode() {
        return controlCode;
    }

    public String getSerial() {
        return serial;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public String getEnd() {
        return end;
    }

    public String getInformationFrameType() {
        return informationFrameType;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getPowerOnTime() {
        return powerOnTime;
    }

    public String getOffsetTime() {
        return offsetTime;
    }

}
