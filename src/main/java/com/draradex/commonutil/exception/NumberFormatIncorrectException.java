/*
 * Checked exception with only a message; FormatUtils catches it around
 * BigDecimalUtils.valueOfString.
 */
package com.draradex.commonutil.exception;

public class NumberFormatIncorrectException extends Exception {
    public NumberFormatIncorrectException(String msg) {
        super(msg);
    }
}
