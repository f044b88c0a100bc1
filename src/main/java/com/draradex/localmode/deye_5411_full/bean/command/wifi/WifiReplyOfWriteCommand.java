/*
 * Parses a Wi-Fi reply frame to a write request by fixed position. The hex text is split into
 * entries, and the header and a data block of frame type, status and three time values are copied
 * out. The embedded Modbus reply then gives the slave, function code, echoed start address,
 * register count and CRC. The checksum and end marker are the last two entries, and the CRC the
 * two before them.
 */
package com.draradex.localmode.deye_5411_full.bean.command.wifi;

import android.text.TextUtils;

import com.draradex.localmode.deye_5411_full.bean.command.base.ReceiveWriteInstructions;
import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;
import com.draradex.localmodelibrary2.util.TextUtil;

/**
 * write command
 */
public class WifiReplyOfWriteCommand extends ReceiveWriteInstructions{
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

    public WifiReplyOfWriteCommand(String data){
        // Empty or null input returns at once, leaving every field null or at its inherited
        // default.
        if (TextUtils.isEmpty(data)){
            return;
        }

        String[] dataCommands = HexConversionUtils.splitString(data);

        // Header layout: entry 0 start, 1–2 length, 3–4 control code, 5–6 serial, 7–10 device
        // serial number.
        setStart(dataCommands[0]);
        dataLength = TextUtil.getContent(dataCommands, 1, 2);
        controlCode = TextUtil.getContent(dataCommands, 3, 4);
        serial = TextUtil.getContent(dataCommands, 5,6);
        deviceSN = TextUtil.getContent(dataCommands, 7, 10);

        parseDataField(dataCommands);
        parseScopeContent(dataCommands);

        checkSum = dataCommands[dataCommands.length - 2];
        end = dataCommands[dataCommands.length - 1];
    }
    /**
     * Entry 11 is the frame type and entry 12 the status code. Three four-entry time values follow
     * at 13–16, 17–20 and 21–24.
     */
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
        // Start address spans entries 27–28 and register count 29–30. The inherited Dec getters
        // turn these into numbers.
        setStartAddress(TextUtil.getContent(dataCommands, startIndex, 28));

        startIndex = 29;
        setRegSize(TextUtil.getContent(dataCommands, startIndex, 30));


        startIndex = dataCommands.length - 4;
        int endIndex = dataCommands.length - 3;

        crc16 = TextUtil.getContent(dataCommands, startIndex, endIndex);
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
