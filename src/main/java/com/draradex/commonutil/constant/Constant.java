/*
 * Shared display constants: two text sizes, powers of 1000 held as doubles, the placeholder for
 * unusable input, DecimalFormat patterns, and the default scale and rounding mode.
 */
package com.draradex.commonutil.constant;

import java.math.RoundingMode;

public class Constant {
    public static final int SMALL_TEXT_SIZE = 10;
    public static final int BIG_TEXT_SIZE = 16;
    public static final double N = 1d;
    /**
     * These are decimal multiples, not powers of 1024: K is 1000.0 and _10_P is 1.0E16.
     */
    public static final double K = N * 1000;
    public static final double _10_K = K * 10;
    public static final double M = N * 1000 * 1000;
    public static final double _100_M = M * 100;
    public static final double G = N * 1000 * 1000 * 1000;
    public static final double T = N * 1000 * 1000 * 1000 * 1000;
    public static final double P = N * 1000 * 1000 * 1000 * 1000 * 1000;
    public static final double _10_P = P * 10;

    public static final String INVALID_VALUE_STR = "--";
    /**
     * In these patterns "##" drops trailing zeros ("1.50" prints as "1.5"), "00" always keeps two
     * places, and "%" multiplies the value by 100.
     */
    public static final String UNIT_DECIMAL_FORMAT_NOT_KEEP = "#0.##";
    public static final String UNIT_DECIMAL_PERCENTAGE_KEEP_FORMAT_DEFAULT = "#0.00 %";
    public static final String UNIT_DECIMAL_FORMAT_DEFAULT = "#0.00";
    public static final String UNIT_DECIMAL_PERCENTAGE_NOT_KEEP_FORMAT_DEFAULT = "#0.## %";
    public static final String UNIT_DECIMAL_PERCENTAGE_FORMAT_DEFAULT = "#0.00 %";
    public static final String UNIT_DECIMAL_PERCENTAGE_DEFAULT = "#0.##%";

    //格式化数字时，默认保留小数点个数
    public static final int DEFAULT_SCALE = 2;
    public static final int DEFAULT_MAX_SCALE = 12;


    /**
     * DOWN truncates toward zero: 1.239 with "#0.00" gives "1.23", and -1.239 gives "-1.23".
     */
    public static final RoundingMode DEFAULT_ROUND_MODE = RoundingMode.DOWN;
}
