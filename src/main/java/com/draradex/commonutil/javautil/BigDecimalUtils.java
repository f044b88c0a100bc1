/*
 * Parses numeric text, then divides, multiplies and formats BigDecimal values, always rounding
 * with DEFAULT_ROUND_MODE. The float overloads pass through Float.toString, so they use the
 * decimal that the float prints as rather than its binary expansion. For example, 0.1f becomes
 * "0.1".
 */
package com.draradex.commonutil.javautil;

import com.draradex.commonutil.exception.NumberFormatIncorrectException;

import java.math.BigDecimal;

import static com.draradex.commonutil.constant.Constant.DEFAULT_MAX_SCALE;
import static com.draradex.commonutil.constant.Constant.DEFAULT_ROUND_MODE;

/**
 * Exact decimal arithmetic on display values; rounding follows DEFAULT_ROUND_MODE (down).
 */
public class BigDecimalUtils {

    public static BigDecimal valueOfString(String value) throws NumberFormatIncorrectException {
        // Text that isNumeric rejects (null, empty, or not BigDecimal syntax) becomes the checked
        // NumberFormatIncorrectException instead of an unchecked NumberFormatException.
        if (!StringUtils.isNumeric(value)) {
            throw new NumberFormatIncorrectException("not a number: " + value);
        }
        return new BigDecimal(value);
    }

    /**
     * The value with exactly scale decimals and no exponent, e.g. 2.5 with scale 2 gives "2.50".
     */
    public static String toPlantString(BigDecimal value, int scale) {
        return value.setScale(scale, DEFAULT_ROUND_MODE).toPlainString();
    }

    public static BigDecimal divide(String value, double divisor) {
        // The quotient carries DEFAULT_MAX_SCALE decimals. A zero divisor makes BigDecimal throw
        // ArithmeticException, and text it cannot parse throws NumberFormatException.
        return new BigDecimal(value).divide(BigDecimal.valueOf(divisor), DEFAULT_MAX_SCALE, DEFAULT_ROUND_MODE);
    }

    public static float divide(float value, float divisor, int scale) {
        // Both operands are rounded to scale only in the quotient. For example, 1f divided by 4f
        // at scale 2 divides "1.0" by "4.0" and gives exactly 0.25.
        return new BigDecimal(Float.toString(value)).divide(new BigDecimal(Float.toString(divisor)), scale, DEFAULT_ROUND_MODE).floatValue();
    }

    public static float multiply(float value, float multiplier, int scale) {
        // The product is rounded only after multiplying. For example, 1.5f times 1.5f is 2.25
        // before setScale applies the scale.
        return new BigDecimal(Float.toString(value)).multiply(new BigDecimal(Float.toString(multiplier))).setScale(scale, DEFAULT_ROUND_MODE).floatValue();
    }
}
