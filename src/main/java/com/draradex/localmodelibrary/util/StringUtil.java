/*
 * Number and text formatting helpers: a time stamp, DecimalFormat builders, and BigDecimal
 * arithmetic that keeps decimal results exact.
 */
package com.draradex.localmodelibrary.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数值与文本的格式化
 */
public class StringUtil {

    public static String getCurrentDate() {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * 按格式保留小数位，四舍五入，小数点固定为 '.'
     */
    public static DecimalFormat getNumberDecimalFormat(String pattern) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat(pattern, symbols);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat;
    }

    /**
     * 保留与 number 相同的小数位数：0.1 得 "0.0"，0.01 得 "0.00"，整数得 "0"
     */
    public static String getNumberDecimalFormat4Keep(double number) {
        // valueOf goes through Double.toString, so 0.1 has scale 1. Stripping zeros makes 100
        // become 1E+2 with scale -2, which gives "0".
        int digits = BigDecimal.valueOf(number).stripTrailingZeros().scale();
        StringBuilder pattern = new StringBuilder("0");
        if (digits > 0) {
            pattern.append(".");
            for (int i = 0; i < digits; i++) {
                pattern.append("0");
            }
        }
        return pattern.toString();
    }

    public static double multiply(double value1, double value2) {
        // Decimal multiplication makes 0.1 × 3 give 0.3 rather than 0.30000000000000004.
        return BigDecimal.valueOf(value1).multiply(BigDecimal.valueOf(value2)).doubleValue();
    }

    /**
     * 除数为 0 时返回被除数
     */
    public static double divide(double value1, double value2) {
        if (value2 == 0) {
            return value1;
        }
        // Twelve places, rounded half up, so 1 / 3 gives 0.333333333333.
        return BigDecimal.valueOf(value1).divide(BigDecimal.valueOf(value2), 12, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 是否有小数部分
     */
    public static boolean checkIsDecimal(double number) {
        // 2.5 gives true and 3.0 false; NaN gives true, because NaN never equals itself.
        return number != Math.rint(number);
    }
}
