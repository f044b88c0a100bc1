/*
 * Parses a hex reply into named frame fields by byte position. The string is uppercased and split
 * into two-character tokens, one per byte. A reply longer than 13 bytes gets the header, device
 * SN, data field, checksum and end. A reply longer than 25 bytes also gets the information-frame
 * type, status, three time fields and info from inside the data field. Empty or shorter input
 * leaves every field null.
 */
package com.draradex.configlib.socket.tcp;

import android.text.TextUtils;

import com.draradex.configlib.utils.HexConversionUtil;
import com.draradex.configlib.utils.StringUtil;

/**
 * 功能描述：接收返回的数据串
 */
public class TcpReceiveData {
    private String start;//起始符
    private String dataLength;//数据长度
    private String controlCode;//控制码
    private String serial;//序列号
    private String deviceSN;//设备SN
    private String informationFrameType;// 信息帧类型
    private String statusCode;// 状态码
    private String deliveryTime;// 出厂时间
    private String powerOnTime;// 上电时间
    private String offsetTime;// 偏移时间
    private String info;  //完整AT指令
    private String dataField;//数据域
    private String checksum;//校验码
    private String end;//结束符

    public TcpReceiveData(String receiveData) {
        if (TextUtils.isEmpty(receiveData)) return;
        // Array index equals byte offset: 0 is start, 1–2 length, 3–4 control code, 5–6 serial,
        // 7–10 device SN.
        String[] array = StringUtil.split(receiveData.toUpperCase(), 2);
        if (array == null) {
            return;
        }
        if (array.length > 13) {
            setStart(array[0]);
            setDataLength(StringUtil.getContent(array, 1, 2));
            setControlCode(StringUtil.getContent(array, 3, 4));
            setSerial(StringUtil.getContent(array, 5, 6));
            setDeviceSN(StringUtil.getContent(array, 7, 10));
            setInfo(StringUtil.getContent(array, 25, array.length - 3));
            // The data field starts at byte 11 and is bounded by array.length - 3, because the
            // last two bytes are the checksum and the end.
            setDataField(StringUtil.getContent(array, 11, array.length - 3));
            setChecksum(array[array.length - 2]);
            setEnd(array[array.length - 1]);
        }
        // Inside the data field: byte 11 is the frame type, byte 12 the status, bytes 13–16, 17–20
        // and 21–24 are the three four-byte times, and info starts at byte 25.
        if (array.length > 25) {
            setInformationFrameType(array[11]);
            setStatusCode(array[12]);
            setDeliveryTime(StringUtil.getContent(array, 13, 16));
            setPowerOnTime(StringUtil.getContent(array, 17, 20));
            setOffsetTime(StringUtil.getContent(array, 21, 24));
            setInfo(StringUtil.getContent(array, 25, array.length - 3));
        }
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getDataLength() {
        return dataLength;
    }

    public void setDataLength(String length) {
        this.dataLength = length;
    }

    public String getControlCode() {
        return controlCode;
    }

    public void setControlCode(String code) {
        this.controlCode = code;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String sn) {
        this.deviceSN = sn;
    }

    public String getDataField() {
        return dataField;
    }

    public void setDataField(String data) {
        this.dataField = data;
    }

    public String getInformationFrameType() {
        return informationFrameType;
    }

    public void setInformationFrameType(String informationFrameType) {
        this.informationFrameType = informationFrameType;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getPowerOnTime() {
        return powerOnTime;
    }

    public void setPowerOnTime(String powerOnTime) {
        this.powerOnTime = powerOnTime;
    }

    public String getOffsetTime() {
        return offsetTime;
    }

    public void setOffsetTime(String offsetTime) {
        this.offsetTime = offsetTime;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    @Override
    public String toString() {
        // Leaves out the frame-type, status, time and info fields because they lie inside
        // dataField already.
        return (start + dataLength + controlCode + serial + deviceSN + dataField + checksum + end).toUpperCase();
    }

    public final byte[] getBytes() {
        return HexConversionUtil.hexToBytes(toString());
    }
}
