/*
 * Models a framed instruction as hex-string parts: start, data length, control code, serial,
 * device SN, a data field object, checksum and end. toString joins them in that order and
 * upper-cases the result, and getBytes turns that text into bytes. The static split and getContent
 * helpers cut a hex string into fixed-width groups and join an inclusive range of groups back,
 * which subclasses use to parse replies by byte position.
 */
package com.draradex.localmode.daqin_b50d.instruction;

import android.text.TextUtils;

import com.draradex.localmode.daqin_b50d.util.HexConversionUtils;

public class BaseInstruction {

    /**
     * 1 Byte
     */
    private String start;
    /**
     * 2 Byte
     */
    private String dataLength;
    /**
     * 2 Byte
     */
    private String controlCode;
    /**
     * 2 Byte
     */
    private String serialNum;
    /**
     * 4 Byte
     */
    private String deviceSN;
    /**
     * N Byte
     */
    private BaseDataField dataField;
    /**
     * 1 Byte
     */
    private String checksum;
    /**
     * 1 Byte
     */
    private String end;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getDataLength() {
        return dataLength;
    }

    public void setDataLength(String dataLength) {
        this.dataLength = dataLength;
    }

    public String getControlCode() {
        return controlCode;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public String getSerial() {
        return serialNum;
    }

    public void setSerial(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public BaseDataField getDataField() {
        return dataField;
    }

    public void setDataField(BaseDataField dataField) {
        this.dataField = dataField;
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
        // The data field's own toString supplies the middle part, so dataField must be set before
        // this is called.
        return (start + dataLength + controlCode + serialNum + deviceSN +
                dataField.toString() + checksum + end).toUpperCase();
    }

    public final byte[] getBytes() {
        // Encodes the combined upper-case text from toString, so a subclass that overrides
        // toString changes what is encoded.
        return HexConversionUtils.hexToBytes(toString());
    }

    /**
     * 以 groupSize 将字符串分割
     *
     * @param content   字符串
     * @param groupSize 每组字符数量
     * @return 分割好的一维数组，比如groupSize=2，就按每两个字符分割；长度不能整除时返回null
     */
    public static String[] split(String content, int groupSize) {
        // A remainder returns null instead of a short last group, e.g. 5 characters with groupSize
        // 2; null or empty content and groupSize 0 also return null.
        if (!TextUtils.isEmpty(content) && groupSize != 0) {
            int remainder = content.length() % groupSize;
            if (remainder > 0) {
                return null;
            } else {
                int num = content.length() / groupSize;
                StringBuilder sb = new StringBuilder(content);
                // Each insert shifts later text by one, so the position adds i for the commas
                // already placed. Example: "A50102", groupSize 2, num 3: commas go at 2 then 5,
                // giving "A5,01,02" and three groups.
                for (int i = 0; i < num - 1; i++) {
                    sb.insert(groupSize * (i + 1) + i, ",");
                }
                return sb.toString().split(",");
            }
        }
        return null;
    }

    /**
     * 将数组中从 index 到 size（包含）的元素拼接成字符串
     *
     * @param data  数组
     * @param index 起始下标
     * @param size  终点下标（包含）
     * @return 拼接好的字符串
     */
    public static String getContent(String[] data, int index, int size) {
        if (data != null && data.length > 0 && index <= size) {
            StringBuilder sb = new StringBuilder();
            // Both ends are inclusive and not range-checked, so size must stay below data.length;
            // an index greater than size returns null rather than an empty string.
            for (int i = index; i <= size; i++) {
                sb.append(data[i]);
            }
            return sb.toString();
        } else {
            return null;
        }
    }
}
