/*
 * Converts between hex strings, binary strings, fixed-width signed and unsigned integers, byte
 * arrays and UTF-8 text, and computes a CRC-16 and an additive checksum. Most hex conversions
 * first left-pad the input with zeros through highFillZero to the digit count that getHexStrLen
 * gives for the width. They then parse with BigInteger or a radix parser and narrow to that width,
 * so the sign comes from two's complement truncation. The binary helpers chain these hex and
 * decimal pairs rather than doing their own bit work. Empty input gives 0, an empty array, null or
 * the NONE marker, depending on the return type, and no mutable state is shared between calls.
 */
package com.draradex.localmodelibraryble.util;

import android.text.TextUtils;

import com.draradex.localmodelibrary2.util.TextUtil;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.List;

public final class HexConversionUtil {

    /**
     * Placeholder that string-returning methods give back for empty input, and that highFillZero
     * gives for a zero target length.
     */
    private static String NONE = "--";
    private static int RADIX_16 = 16;
    private static int RADIX_2 = 2;

    private static final int BINARY_LENGTH_8 = 8;
    private static final int BINARY_LENGTH_16 = 16;
    private static final int BINARY_LENGTH_32 = 32;
    private static final int BINARY_LENGTH_64 = 64;

    /**
     * Hex digits for a bit width, two per byte: 8 gives 2, 16 gives 4, 32 gives 8 and 64 gives 16.
     */
    private static int getHexStrLen(int binaryLen) {
        return binaryLen / 8 * 2;
    }

    /**
     * Parsing through BigInteger and then byteValue keeps only the low eight bits as a signed
     * byte, so "FF" gives 255 and then -1, and "80" gives -128.
     */
    public static int hexToDec_I8(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }

        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        return new BigInteger(hexStr, RADIX_16).byteValue();
    }

    public static String decToHex_I8(int intVal) {
        // Masking to the low byte gives two's complement digits for negatives: -1 becomes 255,
        // then "ff", then "FF".
        String hexStr = Integer.toHexString(intVal & 0xFF);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        return hexStr.toUpperCase();
    }

    public static int hexToDec_U8(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }

        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        // Throws NumberFormatException when the string is not valid hex.
        return Integer.valueOf(hexStr, RADIX_16);
    }

    public static String decToHex_U8(int intVal) {
        String hexStr = Integer.toHexString(intVal);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        return hexStr.toUpperCase();
    }

    public static int hexToDec_I16(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }

        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        // shortValue reinterprets the parsed value as signed 16-bit: "FFFE" parses to 65534 and
        // becomes -2.
        return Integer.valueOf(hexStr, RADIX_16).shortValue();
    }

    public static String decToHex_I16(int intVal) {
        // -2 & 0xFFFF is 0xFFFE, which gives "FFFE".
        String hexStr = Integer.toHexString(intVal & 0xFFFF);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        return hexStr.toUpperCase();
    }

    public static int hexToDec_U16(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }

        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        return Integer.valueOf(hexStr, RADIX_16);
    }

    public static String decToHex_U16(int intVal) {
        String hexStr = Integer.toHexString(intVal);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        return hexStr.toUpperCase();
    }


    public static int hexToDec_I32(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }

        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        // BigInteger is used because "FFFFFFFF" (4294967295) does not fit an int parse, and
        // intValue then wraps it to -1.
        return new BigInteger(hexStr, RADIX_16).intValue();
    }

    public static String decToHex_I32(int intVal) {
        // Integer.toHexString already prints negatives as their 32-bit two's complement, so -1
        // gives "ffffffff" without a mask.
        String hexStr = Integer.toHexString(intVal);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        return hexStr.toUpperCase();
    }

    public static long hexToDec_U32(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }

        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        // The result stays non-negative up to 0xFFFFFFFF, since a long holds every 32-bit unsigned
        // value.
        return new BigInteger(hexStr, RADIX_16).longValue();
    }

    public static String decToHex_U32(long longVal) {
        String hexStr = Long.toHexString(longVal);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        return hexStr.toUpperCase();
    }

    public static long hexToDec_I64(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }

        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        // longValue keeps the low 64 bits, so sixteen Fs give -1.
        return new BigInteger(hexStr, RADIX_16).longValue();
    }

    public static String decToHex_I64(long longVal) {
        String hexStr = Long.toHexString(longVal);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        return hexStr.toUpperCase();
    }


    public static long hexToDec_U64(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }

        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        return new BigInteger(hexStr, RADIX_16).longValue();
    }

    public static String decToHex_U64(long longVal) {
        String hexStr = Long.toHexString(longVal);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        return hexStr.toUpperCase();
    }

    public static String hexToBinary(String str) {
        if (TextUtil.isEmpty(str)) {
            return NONE;
        }
        String binaryStr;
        // Strings longer than four digits go through the 32-bit unsigned path and shorter ones
        // through the 16-bit path; at most eight digits fit the long path.
        if (str.length() > 4) {
            binaryStr = Long.toBinaryString(hexToDec_U32(str));
        } else {//int
            binaryStr = Integer.toBinaryString(hexToDec_U16(str));
        }

        // pad to eight bits per (rounded up) hex byte
        int length = str.length();
        // Example: "A" gives 10 and "1010"; length 1 rounds up to 2, becomes 1 byte and then 8
        // bits, so the result is "00001010".
        if (length % 2 > 0) {
            length++;
        }
        length /= 2;
        length *= 8;
        return highFillZero(binaryStr, length);
    }

    public static String binaryToHex(String binaryStr) {
        if (TextUtil.isEmpty(binaryStr)) {
            return NONE;
        }
        String str = NONE;
        int length = binaryStr.length();
        // The width is picked from the bit count, e.g. "1010" is 10 and becomes "0A". Strings
        // longer than 32 bits fall through and return NONE.
        if (length <= 8) {
            str = decToHex_U8(Short.valueOf(binaryStr, RADIX_2));
        } else if (length <= 16) {
            str = decToHex_U16(Integer.valueOf(binaryStr, RADIX_2));
        } else if (length <= 32) {
            // Parsed as a long, so a 32-bit string whose top bit is set stays within range.
            str = decToHex_U32(Long.valueOf(binaryStr, RADIX_2));
        }
        return str;
    }

    // 8
    public static String hexToBinary_8(String hexStr, boolean signed) {
        if (TextUtils.isEmpty(hexStr)) {
            return NONE;
        }

        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));

        // A signed value is masked to its low byte, so "FF" yields eight ones rather than
        // thirty-two.
        String binaryStr = Integer.toBinaryString(signed ? hexToDec_I8(hexStr) & 0xFF : hexToDec_U8(hexStr));
        return highFillZero(binaryStr, BINARY_LENGTH_8);
    }

    // 16
    public static String hexToBinary_16(String hexStr, boolean signed) {
        if (TextUtils.isEmpty(hexStr)) {
            return NONE;
        }

        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));

        // Example with signed set: "FFFE" gives -2, masked to 65534, which prints as fifteen ones
        // followed by a zero.
        String binaryStr = Integer.toBinaryString(signed ? hexToDec_I16(hexStr) & 0xFFFF : hexToDec_U16(hexStr));
        return highFillZero(binaryStr, BINARY_LENGTH_16);
    }

    // 32
    public static String hexToBinary_32(String hexStr, boolean signed) {
        if (TextUtils.isEmpty(hexStr)) {
            return NONE;
        }

        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));

        // No mask is needed for the signed case, because Integer.toBinaryString already prints a
        // negative int as all 32 bits.
        String binaryStr = signed ? Integer.toBinaryString(hexToDec_I32(hexStr)) : Long.toBinaryString(hexToDec_U32(hexStr));
        return highFillZero(binaryStr, BINARY_LENGTH_32);
    }

    // 64
    public static String hexToBinary_64(String hexStr, boolean signed) {
        if (TextUtils.isEmpty(hexStr)) {
            return NONE;
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        // Long.toBinaryString prints negatives as all 64 bits, so both paths give the same bits
        // for the same hex.
        String binaryStr = Long.toBinaryString(signed ? hexToDec_I64(hexStr) : hexToDec_U64(hexStr));
        return highFillZero(binaryStr, BINARY_LENGTH_64);
    }

    public static String binaryToHex_8(String binaryStr, boolean signed) {
        if (TextUtils.isEmpty(binaryStr)) {
            return NONE;
        }
        // The bits are parsed as a short and then narrowed by the chosen converter: "11111111" is
        // 255, and with signed set it becomes "FF".
        short decVal = Short.valueOf(binaryStr, RADIX_2);
        String hexStr = signed ? decToHex_I8(decVal) : decToHex_U8(decVal);
        return highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8)).toUpperCase();
    }

    public static String binaryToHex_16(String binaryStr, boolean signed) {
        if (TextUtils.isEmpty(binaryStr)) {
            return NONE;
        }
        int decVal = Integer.valueOf(binaryStr, RADIX_2);
        String hexStr = signed ? decToHex_I16(decVal) : decToHex_U16(decVal);
        return highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16)).toUpperCase();
    }

    public static String binaryToHex_32(String binaryStr, boolean signed) {
        if (TextUtils.isEmpty(binaryStr)) {
            return NONE;
        }
        // For the signed case the bits are parsed as a long and then cut to an int, so thirty-two
        // ones give -1 and then "FFFFFFFF".
        String hexStr = signed ? decToHex_I32(Long.valueOf(binaryStr, RADIX_2).intValue()) : decToHex_U32(Long.valueOf(binaryStr, RADIX_2));
        return highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    public static String binaryToHex_64(String binaryStr, boolean signed) {
        if (TextUtils.isEmpty(binaryStr)) {
            return NONE;
        }
        // BigInteger accepts 64-bit strings whose top bit is set, which Long.valueOf would reject;
        // longValue keeps the low 64 bits.
        long decVal = new BigInteger(binaryStr, RADIX_2).longValue();
        String hexStr = signed ? decToHex_I64(decVal) : decToHex_U64(decVal);
        return highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    /**
     * Bit locations count from the rightmost (lowest) bit.
     */
    public static int getBitValue(String binaryStr, int location) {
        if (TextUtil.isEmpty(binaryStr) || location < 0
                || location > binaryStr.length() - 1) {
            return 0;
        }
        // Example: for "0100" at location 2, the index is 4-1-2=1, which selects '1'. Locations
        // outside the string return 0.
        int index = binaryStr.length() - 1 - location;
        return Integer.parseInt(binaryStr.substring(index, index + 1));
    }

    public static boolean getBitValue2(String binaryStr, int location) {
        if (TextUtils.isEmpty(binaryStr) || location < 0
                || location > binaryStr.length() - 1) {
            return false;
        }
        // Uses the same right-to-left indexing as getBitValue, but any character other than "1"
        // reads as false.
        int index = binaryStr.length() - 1 - location;
        String str = binaryStr.substring(index, index + 1);
        return "1".equals(str);
    }


    public static String setBitValue(String binaryStr, int location,
                                     boolean val) {
        if (TextUtil.isEmpty(binaryStr)) {
            return NONE;
        }
        // A location outside the string leaves it unchanged. Example: "0000", location 0, true
        // replaces index 3 and gives "0001".
        if (location >= 0 && location <= binaryStr.length() - 1) {
            StringBuilder stringBuilder = new StringBuilder(binaryStr);
            int index = binaryStr.length() - 1 - location;
            binaryStr = stringBuilder.replace(index, index + 1, val ? "1" : "0").toString();
        }
        return binaryStr;
    }


    public static String setBitValue(String binaryStr,
                                     List<Integer> locationList, List<Boolean> valList) {
        if (TextUtil.isEmpty(binaryStr)) {
            return NONE;
        }
        // The two lists pair up by position, so a size mismatch returns the input unchanged.
        if (locationList.size() != valList.size()) {
            return binaryStr;
        }

        int size = locationList.size();
        // All locations are checked before any is written. One location past the top bit leaves
        // the whole string unchanged, not partly updated.
        for (int i = 0; i < size; i++) {
            if (locationList.get(i) > binaryStr.length() - 1) {
                return binaryStr;
            }
        }

        StringBuilder stringBuilder = new StringBuilder(binaryStr);
        int valIndex;
        // Indexes use the original length, which stays correct because each replacement swaps one
        // character for one. A repeated location takes the later value.
        for (int i = 0; i < size; i++) {
            valIndex = binaryStr.length() - 1 - locationList.get(i);
            binaryStr = stringBuilder.replace(valIndex, valIndex + 1, valList.get(i) ? "1" : "0")
                    .toString();
        }
        return binaryStr;
    }


    public static byte[] hexToBytes(String hexStr) {
        if (TextUtil.isEmpty(hexStr)) {
            return new byte[]{};
        }

        int lengthStr = hexStr.length();
        byte[] bytesVal;
        // An odd digit count gets a leading zero, so "ABC" becomes "0ABC" and then the bytes 0x0A
        // and 0xBC.
        if (lengthStr % 2 == 1) {
            lengthStr += 1;
            bytesVal = new byte[lengthStr / 2];
            hexStr = "0" + hexStr;
        } else {
            bytesVal = new byte[lengthStr / 2];
        }
        for (int i = 0, j = 0; i < lengthStr; i += 2, j++) {
            bytesVal[j] = hexToByte(hexStr.substring(i, i + 2));
        }
        return bytesVal;
    }

    private static byte hexToByte(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        // The cast keeps the low eight bits, so "FF" gives 255 and then -1.
        return (byte) Integer.parseInt(hexStr, RADIX_16);
    }

    public static String bytesToHex(byte[] bytesVal) {
        if (TextUtil.isEmpty(bytesVal)) {
            return NONE;
        }

        StringBuilder stringBuilder = new StringBuilder();
        String hexStr;
        for (byte b : bytesVal) {
            int var = 0XFF;
            // Masking to 0..255 stops a negative byte from printing as eight digits. A single
            // digit is padded to two, e.g. 10 gives "0A".
            hexStr = Integer.toHexString(b & var);
            var = 2;
            if (hexStr.length() < var) {
                hexStr = "0" + hexStr;
            }
            stringBuilder.append(hexStr);
        }
        return stringBuilder.toString().toUpperCase();
    }

    public static String hexToText(String hexStr) {
        byte[] bytesVal = hexToBytes(hexStr);
        if (TextUtil.isEmpty(bytesVal)) {
            return NONE;
        } else {
            // Bytes are decoded as UTF-8, so this reverses textToHex for text that round-trips
            // through UTF-8.
            return new String(bytesVal, Charset.forName("UTF-8"));
        }

    }

    public static String textToHex(String str) {
        if (TextUtils.isEmpty(str)) {
            return NONE;
        }
        byte[] bytes = str.getBytes(Charset.forName("UTF-8"));

        StringBuilder hex = new StringBuilder();
        for (byte aByte : bytes) {
            // Each UTF-8 byte is written as two hex digits, so "\n" gives "0a" and hexToText can
            // read the output back.
            hex.append(String.format("%02x", aByte & 0xFF));
        }
        // Output is lowercase, unlike bytesToHex, which uppercases.
        return hex.toString();
    }

    /**
     * CRC-16 (Modbus variant: initial value 0xFFFF, reflected polynomial 0xA001).
     */
    public static String getCRC16(byte[] dataVal) {
        if (TextUtil.isEmpty(dataVal)) {
            return NONE;
        }
        int crc = 0xFFFF;
        int polynomial = 0xA001;

        for (byte b : dataVal) {
            // Each byte is XORed into the low bits and then shifted out one bit at a time. Right
            // shifts keep crc within 16 bits.
            crc = crc ^ (b & 0xFF);
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x01) != 0) {
                    crc = (crc >> 1) ^ polynomial;
                } else crc = (crc >> 1);
            }
        }
        // The value is printed as four hex digits, high byte first.
        return decToHex_U16(crc);
    }

    /**
     * Sum of all hex bytes modulo 256, as two hex digits.
     */
    public static String getChecksum(String hexStr) {
        if (TextUtil.isEmpty(hexStr)) {
            return NONE;
        }

        int hexSum = 0;
        int length = hexStr.length();
        int var = 2;
        // Digits are read in pairs from the left, so an even digit count is expected. Example:
        // "0102FF" sums to 1+2+255=258, and 258 % 256 = 2 gives "02".
        for (int i = 0; i < length; i += var) {
            hexSum += Integer.parseInt(hexStr.substring(i, i + var), RADIX_16);
        }
        // Output is lowercase two-digit hex.
        String hexStrSum = Integer.toHexString(hexSum % 256);
        if (hexStrSum.length() < var) {
            hexStrSum = "0" + hexStrSum;
        }
        return hexStrSum;
    }

    public static String highFillZero(String hexStr, int length) {
        if (TextUtil.isEmpty(hexStr) || length == 0) {
            return NONE;
        }

        // Input already at or above the length comes back as is, with its case unchanged. Only
        // padded results are uppercased, e.g. ("a", 2) gives "0A".
        if (hexStr.length() >= length) {
            return hexStr;
        }
        length = length - hexStr.length();
        StringBuilder stringBuilder = new StringBuilder(hexStr);
        //shift left
        for (int i = 0; i < length; i++) {
            stringBuilder.insert(0, "0");
        }
        return stringBuilder.toString().toUpperCase();
    }


    /**
     * Reverses the byte order of a hex string.
     */
    public static String reverseHex(String inputStrVal) {

        if (TextUtil.isEmpty(inputStrVal)) {
            return NONE;
        }

        String strNumber = inputStrVal;
        String hexVal = "";
        int length = strNumber.length();
        int lengthFlag = 4;
        int lengthVar = 2;
        int var = 2;
        // Fewer than four digits are padded to four, so "A" becomes "000A". Longer odd counts get
        // one leading zero, so "ABCDE" becomes "0ABCDE".
        if (length < lengthFlag) {
            strNumber = highFillZero(strNumber, lengthFlag);
        } else if (length % lengthVar > 0) {
            length = length + 1;
            strNumber = highFillZero(strNumber, length);
        }

        String hexCellVal;
        String[] subStrArr = TextUtil.split(strNumber, var);
        if (TextUtil.isEmpty(subStrArr)) {
            return NONE;
        }
        int subStrArrLen = subStrArr.length;
        int i;
        int j;
        String valItem;
        // Swaps pieces from both ends toward the middle, reversing the array in place before the
        // pieces are joined.
        for (i = 0, j = subStrArrLen - 1; i < j; i++, j--) {
            valItem = subStrArr[j];
            subStrArr[j] = subStrArr[i];
            subStrArr[i] = valItem;
        }
        StringBuilder hexSb = new StringBuilder();
        for (String s : subStrArr) {
            hexCellVal = s;
            hexSb.append(hexCellVal);
        }
        hexVal = hexSb.toString();
        return hexVal.toUpperCase();


    }

    public static String[] splitString(String hexStr) {

        if (TextUtils.isEmpty(hexStr)) {
            return null;
        }

        // An odd count gets a leading zero, so "ABC" gives {"0A", "BC"}. Empty input returns null.
        if (hexStr.length() % 2 != 0) {
            hexStr = "0" + hexStr;
        }

        int var = 2;
        String[] splitArr = new String[hexStr.length() / var];
        for (int i = 0, j = 0; i < splitArr.length; i++, j += var) {
            splitArr[i] = hexStr.substring(j, j + 2);
        }
        return splitArr;
    }

    public static String[] reverseStringArray(String[] sourceArr) {
        if (TextUtil.isEmpty(sourceArr)) {
            return null;
        }
        String item;
        int min = 0;
        int max = sourceArr.length - 1;
        // Reverses in place and returns the same array. When the length is odd, the middle element
        // is swapped with itself.
        for (int i = min, j = max; i <= j; i++, j--) {
            item = sourceArr[i];
            sourceArr[i] = sourceArr[j];
            sourceArr[j] = item;
        }
        return sourceArr;
    }
}
