/*
 * Parses numeric text with fallback defaults and builds DecimalFormat patterns from a step value.
 * It also maps hex fault and command codes to display text and provides small array, arithmetic
 * and IP helpers. formatDecimalValue chains formatDecimalPattern, getNumberDecimalDigits and
 * format, so a value is printed with as many decimals as the step has, rounding toward zero.
 * parseFaultInfo builds on HexConversionUtils: it turns a hex fault word into bits, reads a JSON
 * table of titles from assets, and collects the title of each set bit. Every method is static.
 */
package com.draradex.local.afore.single.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.local.afore.single.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

    public static long parseUnsignedInt(String s) {
        return parseUnsignedInt(s, 10);
    }

    public static long parseUnsignedInt(String s, int radix) {

        // Null, empty and negative-looking input all give 0 rather than an exception.
        if (s == null) {

            return 0;
        }
        int len = s.length();

        if (len > 0) {
            char firstChar = s.charAt(0);
            if (firstChar == '-') {
                return 0;
            } else {
                // Long parsing is used only for text that might not fit an int: more than 9
                // decimal digits, or more than 5 characters in other radixes; shorter text goes
                // through Integer.parseInt.
                if (len > 5 && (radix != 10 || len > 9)) {
                    long ell;
                    try {
                        // Any parse failure, such as a stray letter in decimal, returns 0.
                        ell = Long.parseLong(s, radix);
                    } catch (NumberFormatException e) {
                        return 0;
                    }

                    // 超出 0~4294967295 范围返回0
                    if ((ell & 0xffffffff00000000L) == 0) {
                        return ell;
                    } else {
                        return 0;
                    }
                } else {
                    int ret;
                    try {
                        ret = Integer.parseInt(s, radix);
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                    return ret;
                }
            }
        }

        return 0;
    }


    public static String formatDecimalValue(double value, double decimalsValue) {
        // 若 decimalsValue 为0.1, 格式化format为#0.0
        String format = formatDecimalPattern(decimalsValue);

        return format(value, format);
    }

    public static String formatDecimalPattern(double decimals) {
        int digits = getNumberDecimalDigits(decimals);
        // A whole-number step such as 1 gives "#0", so the value prints without decimals.
        if (digits <= 0) {
            return "#0";
        }

        StringBuffer format = new StringBuffer();
        // After "#0.0", one more zero is added per extra digit: a step of 0.001 has 3 digits and
        // gives "#0.000".
        format.append("#0.0");
        if (digits > 1) {
            for (int i = 0; i < digits - 1; i++) {
                format.append("0");
            }
        }
        return format.toString();
    }

    public static int getNumberDecimalDigits(double number) {
        // Whole numbers have no decimals; otherwise the characters after '.' in String.valueOf are
        // counted, so 0.25 gives 2.
        if (number == Math.rint(number)) {
            return 0;
        }

        String valueStr = String.valueOf(number);
        if (valueStr.contains(".")) {
            int digitsIndex = valueStr.indexOf(".");
            return Math.max(valueStr.length() - digitsIndex - 1, 0);
        } else {
            // Reached by NaN, which never equals Math.rint of itself and has no '.' in its text.
            return 0;
        }
    }


    public static DecimalFormat getNumberDecimalFormat(String pattern) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // The decimal separator is forced to '.', whatever separator the default locale would use.
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        df.applyPattern(pattern);
        return df;
    }

    // 保留小数位
    public static String getNumberDecimalFormat4Keep(double number) {
        // Builds a pattern with a fixed number of decimals: 0.25 gives "0.00", and a whole number
        // gives "0".
        int digits = getNumberDecimalDigits(number);
        if (digits != 0) {
            StringBuilder pattern = new StringBuilder();
            pattern.append("0.");
            for (int i = 0; i < digits; i++) {
                pattern.append("0");
            }
            return pattern.toString();
        } else {
            return "0";
        }
    }

    // 最多几位小数位
    public static String getNumberDecimalFormat(double number) {
        // Builds a pattern with at most that many decimals, dropping trailing zeros: 0.125 gives
        // "#.###".
        int digits = getNumberDecimalDigits(number);
        if (digits != 0) {
            StringBuilder pattern = new StringBuilder();
            pattern.append("#.");
            for (int i = 0; i < digits; i++) {
                pattern.append("#");
            }
            return pattern.toString();
        } else {
            return "#";
        }
    }

    public static String format(double number, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        // DOWN truncates toward zero, so 2.999 with "#0.00" gives "2.99" and -2.999 gives "-2.99";
        // the '.' separator keeps output independent of locale.
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(number);
    }


    public static int getIntValue(String numberText) {
        int defaultValue = 0;
        return getIntValue(numberText, defaultValue);
    }

    public static int getIntValue(String numberText, int defaultValue) {
        if (numberText == null || numberText.equals("")) {
            return defaultValue;
        }
        int value;
        try {
            // The text is parsed as a double, then truncated: "3.9" gives 3 and "-3.9" gives -3;
            // values beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
            value = Double.valueOf(numberText).intValue();
        } catch (NumberFormatException e) {
            value = defaultValue;
        }
        return value;
    }

    public static long getLongValue(String numberText) {
        long defaultValue = 0;
        return getLongValue(numberText, defaultValue);
    }

    public static long getLongValue(String numberText, long defaultValue) {
        if (numberText == null || numberText.equals("")) {
            return defaultValue;
        }
        long value;
        try {
            // As in getIntValue, decimals are truncated, so "12.7" gives 12; non-numeric text
            // gives defaultValue.
            value = Double.valueOf(numberText).longValue();
        } catch (NumberFormatException e) {
            value = defaultValue;
        }
        return value;
    }

    public static double getDoubleValue(String numberText) {
        double defaultValue = 0;
        return getDoubleValue(numberText, defaultValue);
    }

    public static double getDoubleValue(String numberText, double defaultValue) {
        if (numberText == null || numberText.equals("")) {
            return defaultValue;
        }
        double value;
        try {
            value = Double.parseDouble(numberText);
        } catch (NumberFormatException e) {
            value = defaultValue;
        }
        return value;
    }

    public static void reverseStringArray(String[] arr) {
        // Swaps in place from both ends; null is a no-op, and the middle element of an odd-length
        // array stays where it is.
        for (int i = 0; arr != null && i < arr.length / 2; i++) {
            String temp = arr[i];
            arr[i] = arr[arr.length - 1 - i];
            arr[arr.length - 1 - i] = temp;
        }
    }

    public static void reverseCharArray(char[] arr) {
        for (int i = 0; arr != null && i < arr.length / 2; i++) {
            char temp = arr[i];
            arr[i] = arr[arr.length - 1 - i];
            arr[arr.length - 1 - i] = temp;
        }
    }

    public static List<String> parseFaultInfo(Context context, String value, int len) {
        List<String> titleList = new ArrayList<>();

        if (context == null || TextUtils.isEmpty(value)) {
            return titleList;
        }

        String faultHex = value;
        // len is a byte count passed on to hexToBinary, so 2 expands the hex into 16 bits; an
        // unsupported len gives "" and an empty list.
        String faultBinary = HexConversionUtils.hexToBinary(faultHex, len, false);
        if (TextUtils.isEmpty(faultBinary)) {
            return titleList;
        }

        String language = AppUtils.getLan(context);
        // A "zh" language code selects the titleZH field; any other code selects titleEN.
        boolean isCN = "zh".equals(language);
        String assetsFileName = "AFORE_1E0B_FaultInfo.txt";


        SparseArray<String> faultMap = new SparseArray<>();
        try {
            // The asset is expected to be a JSON array of objects with an int "value" and the two
            // title fields; a JSONException stops loading, and entries read before it stay in the
            // map.
            String txt = FileUtils.readTxtFromAssets(context, assetsFileName);
            JSONArray arr = new JSONArray(txt);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                int key = obj.getInt("value");
                String titleData = obj.getString(isCN ? "titleZH" : "titleEN");
                faultMap.put(key, titleData);
            }

        } catch (JSONException e) {
        }

        if (faultMap.size() > 0) {
            // i is a bit index counted from the right through getBitValue: hex "0005" with len 2
            // becomes "0000000000000101", so the titles for values 0 and 2 are added. Set bits
            // with no entry add "".
            for (int i = 0; i < faultBinary.length(); i++) {
                boolean isFaultOnBit = HexConversionUtils.getBitValue(faultBinary, i);
                if (isFaultOnBit) {
                    String titleData = faultMap.get(i, "");
                    titleList.add(titleData);
                }
            }
        }

        return titleList;
    }

    public static String parseCommandError(Context context, String hexCode) {
        // Matching is exact and case-sensitive on four-digit codes; any other code, including
        // null, is returned unchanged.
        if ("0001".equals(hexCode)) {
            return context.getResources().getString(R.string.local_fail_code_1);
        } else if ("0002".equals(hexCode)) {
            return context.getResources().getString(R.string.local_fail_code_2);
        } else if ("0003".equals(hexCode)) {
            return context.getResources().getString(R.string.local_fail_code_3);
        } else if ("0004".equals(hexCode)) {
            return context.getResources().getString(R.string.local_fail_code_4);
        } else if ("0005".equals(hexCode)) {
            return context.getResources().getString(R.string.local_fail_code_5);
        } else if ("0006".equals(hexCode)) {
            return context.getResources().getString(R.string.local_fail_code_6);
        } else {
            return hexCode;
        }
    }

    public static String parseASCIIText(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        }
        // The hex is cut into byte pairs, with a leading zero added for odd length.
        String[] dadas = HexConversionUtils.splitString(hex);
        if (dadas == null) {
            return "";
        }
        for (int i = 0; i < dadas.length; i++) {
            // Each element is two characters, so only a pair equal to "20" is emptied; the output
            // is still hex, not decoded text: "41204220" gives "4142".
            dadas[i] = dadas[i].replaceAll("20", "");
        }
        StringBuilder builder = new StringBuilder();
        for (String data : dadas) {
            if (data == null) {
                data = "";
            }
            builder.append(data);
        }

        return builder.toString().trim();
    }


    public static boolean checkIsNeedRegister() {
       return false;
    }

    public static double divide(double value1, double value2) {
        // A zero divisor returns value1 unchanged instead of Infinity or NaN.
        if (value2 == 0) {
            return value1;
        }
        BigDecimal bigDecimal1 = BigDecimal.valueOf(value1);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(value2);
        // BigDecimal.valueOf works from the decimal text of the double, and the quotient is cut to
        // 12 places: 1 / 3 gives 0.333333333333.
        return bigDecimal1.divide(bigDecimal2, 12, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static double multiply(double value1, double value2) {
        // Building from the string form keeps decimal values exact: 0.1 * 3 gives 0.3 rather than
        // 0.30000000000000004; the product is then cut to 12 places.
        BigDecimal bigDecimal1 = new BigDecimal(value1 + "");
        BigDecimal bigDecimal2 = new BigDecimal(value2 + "");

        return bigDecimal1.multiply(bigDecimal2).setScale(12, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static boolean checkIpIsValid(String ip) {
        if (!TextUtils.isEmpty(ip)) {
            return ip.matches("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$");
        }
        return false;
    }

}
