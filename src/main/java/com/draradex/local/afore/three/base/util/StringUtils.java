/*
 * Static helpers with no shared state. They parse numbers leniently, falling back to a default,
 * and build DecimalFormat patterns from a step value's count of decimal places. They also format
 * with truncation and divide or multiply through BigDecimal cut to 12 places. Other helpers turn
 * hex register strings into status or fault labels, map power-quality mode codes to and from
 * labels using JSON tables read from assets, filter run-parameter items by that mode, map command
 * error codes to string resources and check IPv4 text. Each label helper picks Chinese text when
 * AppUtils.getLan returns "zh" and English otherwise.
 */
package com.draradex.local.afore.three.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.local.afore.three.R;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;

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

    public static long parseUnsignedInt(String value) {
        return parseUnsignedInt(value, 10);
    }

    /**
     * Returns 0 for null, empty text, a leading minus, unparsable text or a value outside
     * 0..4294967295. Short inputs go through Integer.parseInt and longer ones through
     * Long.parseLong plus a range mask.
     */
    public static long parseUnsignedInt(String value, int radix) {
        if (value == null) {
            return 0;
        }

        int length = value.length();
        if (length > 0 && value.charAt(0) == '-') {
            return 0;
        } else {
            // Five digits in any radix up to 36 stay below 36^5 = 60,466,176 and nine decimal
            // digits stay below 10^9, so both fit in an int.
            if (length <= 5 || radix == 10 && length <= 9) {
                int result;
                try {
                    result = Integer.parseInt(value, radix);
                } catch (NumberFormatException e) {
                    return 0;
                }

                return result;
            } else {
                long ell;
                try {
                    // For example "FFFFFFFF" in radix 16 gives 4294967295 and is kept, while
                    // "100000000" in radix 16 gives 4294967296, which has bit 32 set, so 0 is
                    // returned.
                    ell = Long.parseLong(value, radix);
                } catch (NumberFormatException e) {
                    return 0;
                }

                // 仅接受 32 位无符号范围内的值
                return (ell & -4294967296L) == 0L ? ell : 0;
            }
        }
    }

    /**
     * 格式化double小数
     * @param value
     * @param multiples
     * @return
     */
    public static String formatDecimalValue(double value, double multiples) {
        // Example: value 12.3456 with multiples 0.01 builds "#0.00" and, since format truncates,
        // yields "12.34".
        String pattern = formatDecimalPattern(multiples);
        return format(value, pattern);
    }

    /**
     * 格式化double小数
     * @param multiples
     * @return
     */
    public static String formatDecimalPattern(double multiples) {
        // The pattern gets as many decimals as the step value has, capped at 3: 1.0 gives "#0",
        // 0.1 gives "#0.0", 0.05 gives "#0.00" and 0.0625 (4 places) is cut to "#0.000".
        int decimalNum = getNumberDecimalDigits(multiples);
        if (decimalNum <= 0) {
            return "#0";
        }
        // 最多小数位数3位
        if (decimalNum > 3) {
            decimalNum = 3;
        }
        // The base already holds one zero, so only decimalNum - 1 more are appended.
        StringBuffer buffer = new StringBuffer("#0.0");
        if (decimalNum > 1) {
            for (int i = 0; i < decimalNum - 1; i++) {
                buffer.append("0");
            }
        }
        return buffer.toString();
    }

    /**
     * 获取小数位数
     * @param value 传入的浮点数
     */
    public static int getNumberDecimalDigits(double value) {
        // Whole numbers return 0 here because String.valueOf would print them with a trailing ".0"
        // and count one place.
        if (value == Math.rint(value)) {
            return 0;
        }
        // 转为字符串后截取点后字符，获取小数位
        String s = String.valueOf(value);

        if (s.contains(".")) {
            // Counts characters after the dot: 0.25 prints as "0.25", dot at index 1, length 4, so
            // 4 - 1 - 1 = 2.
            return Math.max(s.length() - s.indexOf(".") - 1, 0);
        }

        return 0;
    }

    public static DecimalFormat getNumberDecimalFormat(String pattern) {
        // Starts from the default-locale percent instance, then sets '.' as the decimal separator
        // before applying the pattern, so output uses a dot in any locale; rounding stays at
        // DecimalFormat's default HALF_EVEN, unlike format.
        DecimalFormat dFormat = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbol = new DecimalFormatSymbols();
        symbol.setDecimalSeparator('.');
        dFormat.setDecimalFormatSymbols(symbol);
        dFormat.applyPattern(pattern);
        return dFormat;
    }

    /**
     * 获取用于四舍五入整数的小数格式，例如：0、0.0，0.00，0.000
     * @param multiples 倍率
     * @return
     */
    public static String getNumberDecimalFormat4Keep(double multiples) {
        // Uses the same place count as getNumberDecimalDigits but with no cap, and zeros keep
        // trailing digits: step 0.01 gives "0.00", so 1.5 would print as "1.50".
        int decimalNum = getNumberDecimalDigits(multiples);
        if (decimalNum == 0) {
            return "0";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("0.");
            for (int i = 0; i < decimalNum; i++) {
                sb.append("0");
            }
            return sb.toString();
        }
    }

    public static String getNumberDecimalFormat(double multiples) {
        // '#' digits drop trailing zeros, so step 0.01 gives "#.##" and 1.5 prints as "1.5"; a
        // whole step gives "#".
        int decimalNum = getNumberDecimalDigits(multiples);
        if (decimalNum == 0) {
            return "#";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("#.");
            for (int i = 0; i < decimalNum; i++) {
                sb.append("#");
            }
            return sb.toString();
        }
    }

    public static String format(double value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);

        // 使用点作为小数分隔符，并直接截断多余位数
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        df.setRoundingMode(RoundingMode.DOWN);
        // For example 2.999 with "#0.00" gives "2.99" and -1.239 gives "-1.23", because DOWN moves
        // toward zero.
        return df.format(value);
    }

    public static int getIntValue(String value) {
        return getIntValue(value, 0);
    }

    /**
     * Parses through Double so decimal text is accepted and truncated toward zero: "12.7" gives 12
     * and "-3.9" gives -3; null, empty or unparsable text leaves the default.
     */
    public static int getIntValue(String value, int defultValue) {
        int result = defultValue;
        if (value != null && !value.equals("")) {
            try {
                result = Double.valueOf(value).intValue();
            } catch (NumberFormatException e) {
            }
        }

        return result;
    }

    public static long getLongValue(String value) {
        return getLongValue(value, 0L);
    }

    /**
     * Same rules as getIntValue but to long, so "1e3" gives 1000.
     */
    public static long getLongValue(String value, long defultValue) {
        long result = defultValue;
        if (value != null && !value.equals("")) {
            try {
                result = Double.valueOf(value).longValue();
            } catch (NumberFormatException e) {
            }
        }

        return result;
    }

    public static double getDoubleValue(String value) {
        return getDoubleValue(value, 0.0D);
    }

    /**
     * Null, empty or text that Double.parseDouble rejects keeps defaultValue.
     */
    public static double getDoubleValue(String value, double defaultValue) {
        double result = defaultValue;
        if (value != null && !value.equals("")) {
            try {
                result = Double.parseDouble(value);
            } catch (NumberFormatException e) {
            }
        }

        return result;
    }

    /**
     * Reverses in place by swapping ends toward the middle; with an odd length the centre stays
     * put, and null is ignored.
     */
    public static void reverseStringArray(String[] array) {
        if (array != null) {
            for (int i = 0; i < array.length / 2; ++i) {
                String temp = array[i];
                array[i] = array[array.length - 1 - i];
                array[array.length - 1 - i] = temp;
            }
        }
    }

    /**
     * Same in-place swap as reverseStringArray, for chars.
     */
    public static void reverseCharArray(char[] array) {
        if (array != null) {
            for (int i = 0; i < array.length / 2; ++i) {
                char temp = array[i];
                array[i] = array[array.length - 1 - i];
                array[array.length - 1 - i] = temp;
            }
        }
    }

    public static List<String> parseInverterStatusInfo(Context context, String registerInfo) {
        // Splits the raw register text with HexConversionUtils.splitString and hands the pieces
        // on.
        return parseInverterStatusInfo(context, HexConversionUtils.splitString(registerInfo));
    }

    /**
     * Yields at most one label, taken from register entry 11. The list stays empty when context or
     * registers are missing, fewer than 12 entries exist, or the binary text is shorter than 8
     * characters.
     */
    public static List<String> parseInverterStatusInfo(Context context, String[] registerInfo) {
        List<String> list = new ArrayList<>();
        if (context == null || registerInfo == null) {
            return list;
        }
        if (registerInfo.length < 12) {
            return list;
        }
        boolean isZh = "zh".equals(AppUtils.getLan(context));
        String binaryInfo = HexConversionUtils.hexToBinary_8(registerInfo[11], false);
        if (binaryInfo == null || binaryInfo.length() < 8) {
            return list;
        }
        char[] chars = binaryInfo.toCharArray();
        // After reversing, index 0 holds the last character of the binary text: "00000111" becomes
        // "11100000", so positions 0, 1 and 2 are '1' and "normal" is added; "00000101" leaves
        // position 1 as '0' and gives "waiting".
        reverseCharArray(chars);

        // Positions 0 and 2 must both be '1' for a running or waiting state; any other combination
        // is reported as a fault.
        if ('1' == chars[0] && '1' == chars[2]) {
            if ('1' == chars[1]) {
                list.add(isZh ? "运行" : "normal");
            } else if ('0' == chars[1]) {
                list.add(isZh ? "等待" : "waiting");
            }
        } else {
            list.add(isZh ?  "故障" : "Fault");
        }
        return list;
    }

    /**
     * Walks the fault table read from assets. Each entry's "value" names a register index,
     * optionally followed by a bit number, and the entry's title is added when that register shows
     * the fault.
     */
    public static List<String> parseInverterFaultInfo(Context context, String[] registerInfo) {
        List<String> list = new ArrayList<>();
        if (context == null || registerInfo == null) {
            return list;
        }
        if (registerInfo.length < 12) {
            return list;
        }
        boolean isZh = "zh".equals(AppUtils.getLan(context));
        String data = FileUtils.readTxtFromAssets(context, "AFORE_1E05_InvFaultInfo.txt");
        try {
            JSONArray mainInfoArray = new JSONArray(data);
            if (mainInfoArray.length() > 0) {
                for (int i = 0; i < mainInfoArray.length(); i++) {
                    JSONObject mainInfoObject = mainInfoArray.getJSONObject(i);
                    String valueStr = mainInfoObject.getString("value");
                    String[] values = valueStr.split(",");
                    // With one part, the fault counts only when all 8 bits of the register read
                    // '1'.
                    if (values.length == 1) {
                        String binaryInfo = HexConversionUtils.hexToBinary_8(registerInfo[getIntValue(values[0])], false);
                        if ("11111111".equals(binaryInfo)) {
                            list.add(isZh ? mainInfoObject.getString("titleZH") : mainInfoObject.getString("titleEN"));
                        }
                    } else if (values.length == 2) {
                        // With two parts, such as "11,3", register 11 is converted and the
                        // character at the index HexConversionUtils.parseBinaryBitIndex returns
                        // for 3 is tested; entries with more parts are skipped.
                        String binaryInfo = HexConversionUtils.hexToBinary_8(registerInfo[getIntValue(values[0])], false);
                        char[] chars = binaryInfo.toCharArray();
                        if ('1' == chars[HexConversionUtils.parseBinaryBitIndex(getIntValue(values[1]))]) {
                            list.add(isZh ? mainInfoObject.getString("titleZH") : mainInfoObject.getString("titleEN"));
                        }
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        // Titles found before any JSON error are still returned, in table order.
        return list;
    }

    /**
     * pqResponse 0 means off, 1 looks the mode up in the power-factor table, 2 shows the raw mode
     * number, and any other value gives an empty string.
     */
    public static String readPqMode(Context context, int pqResponse, int pqMode) {
        if (pqResponse == 0) {
            return "zh".equals(AppUtils.getLan(context)) ? "关闭" : "OFF";
        } else if (pqResponse == 1) {
            return readPqModePowerFactor(context, pqMode);
        } else if (pqResponse == 2) {
            return readPqModeReactive(context, pqMode);
        }
        return "";
    }

    public static String readPqModePowerFactor(Context context, int pqMode) {
        // Returns the "value" of the first table entry whose "key" equals pqMode; with no match or
        // unreadable JSON, the number itself is returned as text.
        String data = FileUtils.readTxtFromAssets(context, "AFORE_1E05_PQ1.txt");
        try {
            JSONArray mainInfoArray = new JSONArray(data);
            if (mainInfoArray.length() > 0) {
                for (int i = 0; i < mainInfoArray.length(); i++) {
                    JSONObject mainInfoObject = mainInfoArray.getJSONObject(i);
                    int key = mainInfoObject.getInt("key");
                    String value = mainInfoObject.getString("value");
                    if (key == pqMode) {
                        return value == null ? "" : value;
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        return String.valueOf(pqMode);
    }

    /**
     * Reverse of readPqModePowerFactor: finds the first entry whose "value" equals the label and
     * returns its key, or 0 when none matches or the JSON can't be read.
     */
    public static int writePqModePowerFactor(Context context, String pqMode) {
        String data = FileUtils.readTxtFromAssets(context, "AFORE_1E05_PQ1.txt");
        try {
            JSONArray mainInfoArray = new JSONArray(data);
            if (mainInfoArray.length() > 0) {
                for (int i = 0; i < mainInfoArray.length(); i++) {
                    JSONObject mainInfoObject = mainInfoArray.getJSONObject(i);
                    int key = mainInfoObject.getInt("key");
                    String value = mainInfoObject.getString("value");
                    if (pqMode.equals(value)) {
                        return key;
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        return 0;
    }

    public static String readPqModeReactive(Context context, int pqMode) {
        return String.valueOf(pqMode);
    }

    /**
     * 解析命令错误码
     * @param context
     * @param errorCode 错误码
     * @return
     */
    public static String parseCommandError(Context context, String errorCode) {
        // Codes "0001" to "0006" map to string resources; any other code, null included, is
        // returned unchanged.
        String result = errorCode;
        if ("0001".equals(errorCode)) {
            result = context.getResources().getString(R.string.local_fail_code_1);
        } else if ("0002".equals(errorCode)) {
            result = context.getResources().getString(R.string.local_fail_code_2);
        } else if ("0003".equals(errorCode)) {
            result = context.getResources().getString(R.string.local_fail_code_3);
        } else if ("0004".equals(errorCode)) {
            result = context.getResources().getString(R.string.local_fail_code_4);
        } else if ("0005".equals(errorCode)) {
            result = context.getResources().getString(R.string.local_fail_code_5);
        } else if ("0006".equals(errorCode)) {
            result = context.getResources().getString(R.string.local_fail_code_6);
        }
        return result;
    }

    public static boolean checkIsRunParameterItem(String headCode, String endCode) {
        // True only for head code "18" paired with end code "19"; null for either gives false.
        return "18".equals(headCode) && "19".equals(endCode);
    }

    public static List<BaseItem> getRunParameterItems(List<BaseItem> paramsList) {
        return getRunParameterItems(paramsList, null);
    }

    /**
     * Lists of three or more items are filtered by PQ mode; null or shorter lists come back as
     * given.
     */
    public static List<BaseItem> getRunParameterItems(List<BaseItem> paramsList, String pqMode) {
        List<BaseItem> items = new ArrayList<>();
        if (paramsList != null) {
            int size = paramsList.size();
            if (size > 2) {
                if (TextUtils.isEmpty(pqMode)) {
                    // With no mode passed, item 1's original value serves as the mode.
                    pqMode = paramsList.get(1).getOriginalValue();
                }
                // 前两项都是必须显示的
                items.add(paramsList.get(0));
                items.add(paramsList.get(1));
                // Example with four items: "00" keeps items 0 and 1, "01" adds item 2, "02" adds
                // item 3 and any other mode adds both; items past index 3 are never kept.
                if ("00".equals(pqMode)) {
                    // 关闭，不添加参数
                } else if ("01".equals(pqMode)) {
                    items.add(paramsList.get(2));
                } else if ("02".equals(pqMode)) {
                    if (size > 3) {
                        items.add(paramsList.get(3));
                    }
                } else {
                    // 其他状态，将所有参数加入
                    items.add(paramsList.get(2));
                    if (size > 3) {
                        items.add(paramsList.get(3));
                    }
                }
                // 重新修改ID
                for (int i = 0; i < items.size(); i++) {
                    BaseItem item = items.get(i);
                    // Ids are rewritten on the caller's own BaseItem objects, so with mode "02"
                    // item 3 ends up with id 2.
                    item.setId(i);
                }
            }
        }
        // Whenever filtering ran, items holds at least the first two, so the fallback only returns
        // null or lists of two or fewer.
        if (!items.isEmpty()) {
            return items;
        } else {
            return paramsList;
        }
    }

    /**
     * 除法
     * @param value1
     * @param value2
     * @return
     */
    public static double divide(double value1, double value2) {
        // A zero divisor returns value1 unchanged instead of throwing.
        if(value2 == 0) {
            return value1;
        }
        // BigDecimal.valueOf uses each double's shortest decimal text, and the quotient is cut to
        // 12 places toward zero: 1 / 3 gives 0.333333333333 and 2 / 3 gives 0.666666666666.
        return BigDecimal.valueOf(value1).divide(BigDecimal.valueOf(value2), 12, RoundingMode.DOWN).doubleValue();
    }

    /**
     * 乘法
     * @param value1
     * @param value2
     * @return
     */
    public static double multiply(double value1, double value2) {
        // Building BigDecimals from the string form avoids binary noise, so 0.1 * 3 gives 0.3
        // rather than 0.30000000000000004; the product is then truncated to 12 places.
        return new BigDecimal(value1 + "").multiply(new BigDecimal(value2 + "")).setScale(12, RoundingMode.DOWN).doubleValue();
    }

    public static boolean checkIpIsValid(String ip) {
        if (!TextUtils.isEmpty(ip)) {
            String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
            return ip.matches(regex);
        }
        return false;
    }
}
