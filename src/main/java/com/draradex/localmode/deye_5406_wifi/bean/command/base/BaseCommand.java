/*
 * Models a frame as hex text in eight parts: start, data length, control code, serial, device SN,
 * data field, checksum and end. toString joins the parts in that order and uppercases the result,
 * and getBytes converts that text into bytes. Subclasses fill in the parts. Parsing code cuts
 * received hex into two-character bytes with split and rejoins byte ranges with getContent, while
 * sending code sets each part directly.
 */
package com.draradex.localmode.deye_5406_wifi.bean.command.base;

import android.text.TextUtils;

import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;

public class BaseCommand {
    private String start;
    private String dataLength;
    private String controlCode;
    private String serial;
    /**
     * The default is eight hex characters wide, the width that four bytes take as hex text.
     */
    private String deviceSN = "00000000";
    private BaseDataField dataField;
    private String checksum;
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
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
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
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(start);
        stringBuilder.append(dataLength);
        stringBuilder.append(controlCode);
        stringBuilder.append(serial);
        stringBuilder.append(deviceSN);
        // The data field is written through its own toString, so the BaseDataField subclass
        // decides this part of the frame.
        stringBuilder.append(dataField);
        stringBuilder.append(checksum);
        stringBuilder.append(end);
        // Uppercasing the whole frame makes hex letters one case whatever case each part had.
        return stringBuilder.toString().toUpperCase();
    }

    public final byte[] getBytes() {
        // Hands the uppercase hex text from toString to HexConversionUtils.hexToBytes.
        return HexConversionUtils.hexToBytes(toString());
    }

    /**
     * Cuts the content into pieces of the given length; null when it is empty
     * or its length is not a multiple of the piece length.
     */
    public static String[] split(String content, int length) {
        if (!TextUtils.isEmpty(content) && length != 0) {
            if (content.length() % length == 0) {
                // size is the number of commas to insert, one fewer than the number of pieces. For
                // example, "A51045" with length 2 gives 6/2-1=2.
                int size = content.length() / length - 1;
                StringBuilder stringBuilder = new StringBuilder(content);
                for (int i = 0; i < size; ++i) {
                    // Each earlier comma shifts later positions right by one, hence the +i. In the
                    // example, i=0 inserts at 2, giving "A5,1045", and i=1 inserts at 2*2+1=5,
                    // giving "A5,10,45".
                    stringBuilder.insert((i + 1) * length + i, ",");
                }
                String resultStr = stringBuilder.toString();
                return resultStr.split(",");
            }
            return null;
        }
        return null;
    }

    public static String getContent(String[] datasField, int start, int end) {
        // The range is inclusive at both ends. For {"A5","0F","00","10"}, start 1 and end 2 give
        // "0F00". The result is null for a null or empty array or when start > end, and an index
        // past the array throws.
        if (datasField != null && datasField.length > 0 && start <= end) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = start; i <= end; ++i) {
                stringBuilder.append(datasField[i]);
            }
            return stringBuilder.toString();
        } else {
            return null;
        }
    }
}
