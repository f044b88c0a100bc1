package com.draradex.configlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time for the configuration logs.
 */
public class DateTimeUtil {

    /**
     * @return the current time in milliseconds
     */
    public static long getCurrentDateLong() {
        return System.currentTimeMillis();
    }

    /**
     * @return the current time in seconds
     */
    public static long getCurrentDateLongNoMills() {
        // Integer division truncates: 1700000000999 ms gives 1700000000 s.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * @param pattern a SimpleDateFormat pattern, e.g. yyyy-MM-dd HH:mm:ss.SSS
     */
    public static String getCurrentDateStr(String pattern) {
        // A new formatter is made per call, because SimpleDateFormat is not thread-safe. The
        // default locale shapes the text.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
