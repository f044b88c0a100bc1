/*
 * Builds a Wi-Fi frame that wraps a Modbus read. The header holds start byte A5, the data length,
 * control code, serial and the device serial number. The data field holds fixed frame, sensor and
 * time values, then the Modbus scope and its CRC, and a checksum and end byte 15 close the frame.
 * The constructor fills crc16, then the length, then the checksum, since each one covers the one
 * before.
 */
package com.draradex.localmode.deye_5411_full.bean.command.wifi;

import com.draradex.commonutil.javautil.StringUtils;
import com.draradex.localmode.deye_5411_full.bean.command.base.SendInstructions;
import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;
import com.draradex.localmodelibrary2.util.HexConversionUtil;

public class WifiSendOfReadCommand extends SendInstructions {

    private static final String START = "A5";
    private static final String SLAVE = "01";
    private static final String END = "15";
    private static final String FRAME_TYPE = "02";
    private static final String SENSOR_TYPE = "0000";
    private static final String DELIVERY_TIME = "00000000";
    private static final String POWER_ON_TIME = "00000000";
    private static final String OFFSET_TIME = "00000000";
    private static final String CtrlCode = "1045";
    private static final String SERIAL = "0000";
    private String deviceSN = "";
    private String functionCode = "03";
    private String dateLen = "";
    private String checkSum = "";

    /**
     * The base class turns the hex address strings into decimal. The functionCode field default is
     * always replaced here, and the three-argument form passes 03.
     */
    public WifiSendOfReadCommand(String snCode, String functionCode, String startAddress, String endAddress){
        //起始地址，结束地址 字符串
        super(HexConversionUtils.hexToDec_U16(startAddress), HexConversionUtils.hexToDec_U16(endAddress));
        setDeviceSN(snCode);
        this.functionCode = functionCode;

        setCRC16();
        setDataLen();
        setCheckSum();
    }

    public WifiSendOfReadCommand(String snCode, String startAddress, String endAddress){
        this(snCode, "03", startAddress, endAddress);
    }

    private void setDeviceSN(String snCode){
        // The serial number text is parsed as an unsigned decimal, written as 32-bit hex and
        // passed through reverseHex before it goes into the header.
        deviceSN = HexConversionUtil.reverseHex(HexConversionUtil.decToHex_U32(StringUtils.parseUnsignedInt(snCode)));
    }
    private void setCRC16(){
        setCRC16(HexConversionUtil.reverseHex(HexConversionUtil.getCRC16(HexConversionUtil.hexToBytes(getScopeContent()))));
    }

    private void setDataLen(){
        // The length counts the bytes of the data field: 15 fixed bytes plus the scope and CRC. A
        // 6-byte scope with a 2-byte CRC gives 23.
        int length = getDataField().length() / 2;
        dateLen = HexConversionUtil.reverseHex(HexConversionUtil.decToHex_U16(length));
    }

    private void setCheckSum(){
        // The checksum covers everything between the start byte and the checksum itself, leaving
        // out the start and end bytes.
        checkSum = HexConversionUtil.getChecksum(dateLen + CtrlCode + SERIAL + deviceSN + getDataField());
    }

    public String getFunctionCode(){
        return functionCode;
    }

    public String getSlave(){
        return SLAVE;
    }

    @Override
    public String getScopeContent() {
        return SLAVE + functionCode + getStartAddressHEX() + getRegisterSizeHex();
    }

    public String getDataField(){
        return FRAME_TYPE +  SENSOR_TYPE +
                DELIVERY_TIME + POWER_ON_TIME + OFFSET_TIME +
                getScopeContent() + crc16;
    }

    @Override
    public String toString() {
        return (START + dateLen + CtrlCode + SERIAL + deviceSN + getDataField() + checkSum + END).toUpperCase();
    }

}
