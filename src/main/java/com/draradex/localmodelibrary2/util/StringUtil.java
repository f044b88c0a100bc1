/*
 * Adds, on top of the parent's formatting helpers, a parse of text into a double.
 */
package com.draradex.localmodelibrary2.util;

/**
 * 数值与文本的格式化：同 localmodelibrary 的 StringUtil，另可把文本转为小数
 */
public class StringUtil extends com.draradex.localmodelibrary.util.StringUtil {

    /**
     * 不是数字时返回 0
     */
    public static double getDoubleValue(String value) {
        // Null text is caught as well as unparseable text, and both give 0, the same result as a
        // real "0".
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
