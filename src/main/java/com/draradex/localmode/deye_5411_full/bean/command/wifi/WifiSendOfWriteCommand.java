/*
 * Builds a Wi-Fi frame that wraps a Modbus write, function 10 unless another is given. It uses the
 * same header, fixed data-field values, checksum and end byte as the read frame. The Modbus scope
 * adds a one-byte data length and the caller's hex data after the start address and register
 * count. The constructor fills the CRC, the length and the checksum in that order, since each
 * covers the one before.
 */
package com.draradex.localmode.deye_5411_full.bean.command.wifi;

import com.draradex.commonutil.javautil.StringUtils;
import com.draradex.localmode.deye_5411_full.bean.command.base.SendInstructions;
import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;
import com.draradex.localmodelibrary2.util.HexConversionUtil;

public class WifiSendOfWriteCommand extends SendInstructions  {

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
    private String valueLen;
    private String value;
    private String dateLen = "";
    private String checkSum = "";

    public WifiSendOfWriteCommand(String snCode, String functionCode, String startAddress, String endAddress, String values){
        //起始地址 结束地址 字符串
        super(HexConversionUtils.hexToDec_U16(startAddress), HexConversionUtils.hexToDec_U16(endAddress));
        setDeviceSN(snCode);
        this.functionCode = functionCode;
        // The data length and value must be set before setCRC16, because getScopeContent reads
        // both; unset, they would enter the CRC as the text null.
        setValueLen(values);
        this.value = values;

        setCRC16();
        setDataLen();
        setCheckSum();
    }
    public WifiSendOfWriteCommand(String snCode, String startAddress, String endAddress, String values){
        // This form passes function 10; the field default 03 is always overwritten by the
        // constructor.
        this(snCode, "10", startAddress, endAddress, values);
    }

    private void setDeviceSN(String snCode){
        deviceSN = HexConversionUtil.reverseHex(HexConversionUtil.decToHex_U32(StringUtils.parseUnsignedInt(snCode)));
    }
    private void setCRC16(){
        setCRC16(HexConversionUtil.reverseHex(HexConversionUtil.getCRC16(HexConversionUtil.hexToBytes(getScopeContent()))));
    }

    private void setValueLen(String value){
        // Odd-length hex data has no whole byte count, so the length byte is left empty. For
        // example, "000A0014" gives a count of 4.
        if ((value.length() % 2) > 0){
            valueLen = "";
            return;
        }
        valueLen = HexConversionUtils.decToHex_U8(value.length() / 2);
    }
    private void setDataLen(){
        // Take a two-register write where address and count are two bytes each. The scope is
        // 1+1+2+2+1+4 = 11 bytes, so with the 15 fixed bytes and a 2-byte CRC the length is 28.
        int length = getDataField().length() / 2;
        dateLen = HexConversionUtil.reverseHex(HexConversionUtil.decToHex_U16(length));
    }
    private void setCheckSum(){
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
        return SLAVE + functionCode + getStartAddressHEX() + getRegisterSizeHex() + valueLen + value;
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
