package com.draradex.configlib.utils;

import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.UUID;

/**
 * <p>
 * 字符串工具类
 * </p>
 *
 */
public final class StringUtil {
    /**
     * 判断String array是否为空。
     *
     * @param strings 待判断的字符数组
     * @return boolean true:为null false:不为null
     */
    public static boolean isEmpty(Object[] strings) {
        return null == strings || strings.length == 0;
    }

    /**
     * 判断array是否为空。
     *
     * @param bytes 待判断的字节数组
     * @return boolean true:为null false:不为null
     */
    public static boolean isEmpty(byte[] bytes) {
        return null == bytes || bytes.length == 0;
    }

    /**
     * 判断String值是否为空。
     *
     * @param string 待判断的字符串
     * @return true:为null false:不为null
     */
    public static boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }

    /**
     * 判断List是否为空。
     *
     * @param list 待判断的List
     * @return true:为null false:不为null
     */
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * 判断SparseArray是否为空。
     *
     * @param sparseArray 待判断的SparseArray
     * @return true:为null false:不为null
     */
    public static boolean isEmpty(SparseArray<String> sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    /**
     * 判断SparseIntArray是否为空。
     *
     * @param sparseArray 待判断的SparseIntArray
     * @return true:为null false:不为null
     */
    public static boolean isEmpty(SparseIntArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    /**
     * 将字符串按照传入长度进行分割
     *
     * @param string 待分割的字符串
     * @param length 分割长度
     * @return String[] 字符串数组
     */
    public static String[] split(String string, int length) {
        if (isEmpty(string) || 0 == length) {
            return null;
        }

        // Returns null unless the length divides evenly: "ABCD" with 2 gives ["AB", "CD"], "ABC"
        // gives null.
        if (string.length() % length > 0) {
            return null;
        }

        int num = string.length() / length - 1;
        StringBuilder builder = new StringBuilder(string);
        for (int i = 0; i < num; i++) {
            // Each earlier insert shifts later positions by one, which is why i is added to the
            // offset.
            builder.insert((i + 1) * length + i, ",");
        }
        String result = builder.toString();

        return result.split(",");
    }

    /**
     * 将字符串从开始位置到结束位置连接起来
     *
     * @param hexArrays String[] 数组
     * @param start     起始位置
     * @param end       结束位置
     * @return String 获取后的字符串
     */
    public static String getContent(final String[] hexArrays, int start, int end) {
        // end is inclusive; start and end must be valid indexes into the array.
        if (isEmpty(hexArrays) || start > end) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (; start <= end; start++) {
            builder.append(hexArrays[start]);
        }
        return builder.toString();
    }

    /**
     * 判断String值是否有效。
     *
     * @param value 待判断的值
     * @return true:有效 false:无效
     */
    public static boolean isStringValueValid(String value) {
        // "-" and "--" count as missing values, the same as null or empty.
        return !(value == null || value.equals("") || value.equals("-") || value.equals("--"));
    }

    /**
     * 判断是否数字。
     *
     * @param value 需要判断的值
     * @return true:数字 false:其他
     */
    public static boolean isNumeric(String value) {
        if (value == null || value.equals("")) {
            return false;
        }
        try {
            // BigDecimal accepts forms such as "1e3" and "-0.5", but not hex digits or surrounding
            // spaces.
            BigDecimal bigDecimal = new BigDecimal(value);
            bigDecimal.toString();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * String 转 int
     *
     * @param str 待转换的值
     * @return int 转换后的int值
     */
    public static int getIntValue(String str) {
        return getIntValue(str, 0);
    }

    public static int getIntValue(String str, int value) {
        try {
            if (str != null && !str.equals("")) {
                // Parses through Double, so "3.9" gives 3 by truncation; an unparseable string
                // keeps the default.
                value = Double.valueOf(str).intValue();
            }
        } catch (NumberFormatException nfe) {
        }

        return value;
    }

    /**
     * String 转 double
     *
     * @param stringParams String 待转化的值
     * @return double 转化后的double
     */
    public static double getDoubleValue(String stringParams) {
        return getDoubleValue(stringParams, 0.0);
    }

    /**
     * String 转 double
     *
     * @param stringParams String 待转化的值
     * @param defaultVale  不带则给默认值
     * @return double 转化后的double
     */
    public static double getDoubleValue(String stringParams, double defaultVale) {
        double param = defaultVale;
        try {
            if (stringParams != null && !stringParams.equals("")) {
                param = Double.parseDouble(stringParams);

            }
        } catch (NumberFormatException nfe) {

        }
        return param;
    }

    /**
     * String 转 long
     *
     * @param stringParams String 待转化的值
     * @return long 转化后的long值
     */
    public static long getLongValue(String stringParams) {
        return getLongValue(stringParams, 0);
    }

    /**
     * String 转 long
     *
     * @param stringParams String 待转化的值
     * @param defaultVale  不带则给默认值
     * @return long 转化后的long值
     */
    public static long getLongValue(String stringParams, long defaultVale) {
        long param = defaultVale;
        try {
            if (stringParams != null && !stringParams.equals("")) {
                // Goes through Double, so integers above 2^53 can lose precision.
                param = Double.valueOf(stringParams).longValue();
            }
        } catch (NumberFormatException nfe) {
        }
        return param;
    }

    /**
     * String转Float
     *
     * @param stringParams String待转换的字符串
     * @return float 转换为float
     */
    public static float getFloatValue(String stringParams) {
        return getFloatValue(stringParams, 0.0f);
    }

    /**
     * String转Float
     *
     * @param stringParams String待转换的字符串
     * @param defaultValue 默认值
     * @return float 转换为float
     */
    public static float getFloatValue(String stringParams, float defaultValue) {
        float param = defaultValue;
        try {
            if (stringParams != null && !stringParams.equals("")) {
                param = Float.parseFloat(stringParams);
            }
        } catch (NumberFormatException nfe) {

        }

        return param;
    }

    /**
     * 数组转字符串（带空格符）
     *
     * @param strings String[] 需要装换的数组
     * @return String 拼接后的字符串
     */
    public static String printArray(String[] strings) {
        return printArray(strings, true);
    }

    /**
     * 数组转字符串（根据条件）
     *
     * @param strings   String[] 需要装换的数组
     * @param condition boolean true：字符串中间拼接空格
     * @return String 拼接后的字符串
     */
    public static String printArray(String[] strings, boolean condition) {
        // 数组为空判断
        if (isEmpty(strings)) {
            return "";
        }

        // 循环次数（数组长度）
        int size = strings.length;
        StringBuilder stringBuilder = new StringBuilder();
        // 遍历拼接（最后一个后面不拼接空格）
        for (int i = 0; i < size; i++) {
            stringBuilder.append(strings[i]);
            if (condition && i < size - 1) {
                stringBuilder.append(" ");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 字节数组转字符串（带空格符）
     *
     * @param bytes byte[] 字节数组
     * @return String 字节数组转字符串
     */
    public static String printByteArray(byte[] bytes) {
        return printByteArray(bytes, true);
    }

    /**
     * 字节数组转字符串（根据条件是否带空格符）
     *
     * @param bytes     byte[] 字节数组
     * @param condition boolean 是否需要空格符
     * @return String 字节数组转字符串
     */
    public static String printByteArray(byte[] bytes, boolean condition) {
        // 数组为空判断
        if (isEmpty(bytes)) {
            return "";
        }

        int size = bytes.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            // byte转为十六进制
            String item = HexConversionUtil.highFillZero(Integer.toHexString(bytes[i] & 0xff),
                    2);
            stringBuilder.append(item);
            // 字符串中间拼接空格
            if (condition && i < size - 1) {
                stringBuilder.append(" ");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 对特定符号转义
     *
     * @param param String
     * @return String
     */
    public static String escapeString(String param) {
        if (!TextUtils.isEmpty(param)) {
            // Each character is replaced by a literal double backslash plus its two-digit hex
            // code, e.g. a space becomes \\20.
            param = param.replace("\r", "\\\\0D").replace("\n", "\\\\0A").
                    replace(" ", "\\\\20").
                    replace(",", "\\\\2C").replace("=", "\\\\3D").replace("?", "\\\\3F");
        }
        return param;
    }

    /**
     * url编码
     *
     * @param param String
     * @return String
     */
    public static String encodeURL(String param) {
        if (TextUtils.isEmpty(param)) {
            return param;
        }
        try {
            // URLEncoder encodes a space as "+", not "%20".
            param = URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * 扫描出服务uuid
     *
     * @param data         原始数据
     * @param index        起始位置
     * @param length       uuid数据总长度
     * @param uuidLength   单个uuid的长度
     * @param serviceUuids 解析出的uuid存放的集合
     * @return 解析结束后的位置
     */
    public static int parseServiceUuid(byte[] data, int index, int length, int uuidLength,
                                       List<ParcelUuid> serviceUuids) {
        // Reads uuidLength bytes per entry until length is used up; a short buffer makes
        // extractBytes return null, and parseUuidFrom then throws.
        while (length > 0) {
            byte[] uuidBytes = extractBytes(data, index, uuidLength);
            serviceUuids.add(parseUuidFrom(uuidBytes));
            length -= uuidLength;
            index += uuidLength;
        }
        return index;
    }

    /**
     * 扫描出服务uuid
     *
     * @param uuidBytes uuid的字节数据
     * @return 解析出的uuid
     */
    public static ParcelUuid parseUuidFrom(byte[] uuidBytes) {
        if (uuidBytes == null) {
            throw new IllegalArgumentException("uuidBytes cannot be null");
        }
        // Short UUIDs are placed into the top 32 bits of this base value.
        ParcelUuid BASE_UUID = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");
        int length = uuidBytes.length;
        // Accepted lengths are 2, 4 and 16 bytes: 16, 32 and 128 bit UUIDs.
        if (length != 2 && length != 4 && length != 16)
            throw new IllegalArgumentException("uuidBytes length invalid - " + length);

        // Construct a 128 bit UUID.
        if (length == 16) {
            // The bytes are little-endian: bytes 8..15 form the high half and bytes 0..7 the low
            // half.
            ByteBuffer buf = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            long msb = buf.getLong(8);
            long lsb = buf.getLong(0);
            return new ParcelUuid(new UUID(msb, lsb));
        }

        // For 16 bit and 32 bit UUID we need to convert them to 128 bit value.
        // 16 bit: 00001101-0000-1000-8000-00805F9B34FB
        // 32 bit: 00011011-0000-1000-8000-00805F9B34FB
        long shortUuid;
        if (length == 2) {
            // Little-endian: bytes {0x0D, 0x11} give 0x110D.
            shortUuid = uuidBytes[0] & 0xFF;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
        } else {
            shortUuid = uuidBytes[0] & 0xFF;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
            shortUuid += (uuidBytes[2] & 0xFF) << 16;
            // Widening to long before the shift avoids int sign extension when the top byte is
            // 0x80 or above.
            shortUuid += ((long) (uuidBytes[3] & 0xFF)) << 24;
        }
        // Shifting the short value left by 32 places it in the first eight hex digits, e.g. 0x1101
        // gives 00001101-0000-....
        long msb = BASE_UUID.getUuid().getMostSignificantBits() + (shortUuid << 32);
        long lsb = BASE_UUID.getUuid().getLeastSignificantBits();
        return new ParcelUuid(new UUID(msb, lsb));
    }

    /**
     * 拆分byte
     *
     * @param source      原始字节数组
     * @param startIndex  起始位置
     * @param fieldLength 截取长度
     * @return 截取出的字节数组，越界时返回null
     */
    public static byte[] extractBytes(byte[] source, int startIndex, int fieldLength) {
        // Returns null on overrun instead of copying part of the range.
        if (source == null || source.length < (startIndex + fieldLength)) {
            return null;
        }
        byte[] field = new byte[fieldLength];
        System.arraycopy(source, startIndex, field, 0, fieldLength);
        return field;
    }
}
