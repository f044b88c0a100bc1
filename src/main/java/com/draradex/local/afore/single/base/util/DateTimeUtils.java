/*
 * Static helpers that parse date strings and format dates with SimpleDateFormat. They fill in the
 * default time zone, and the "yyyy-MM-dd HH:mm:ss" pattern for formatting, when these are not
 * given.
 */
package com.draradex.local.afore.single.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils {


    public static long getDateLongFromTimeStr(String dateStr, String pattern) {
        return getDateLongFromTimeStr(dateStr, pattern, TimeZone.getDefault());
    }

    public static long getDateLongFromTimeStr(String dateStr, String pattern, TimeZone timeZone) {
        Date date = getDateFromTimeStr(dateStr, pattern, timeZone);
        // An unparseable string yields the current time rather than an error, so callers cannot
        // tell a failed parse from now.
        return date == null ? Calendar.getInstance().getTimeInMillis() : date.getTime();
    }

    public static Date getDateFromTimeStr(String dateStr, String pattern) {
        return getDateFromTimeStr(dateStr, pattern, TimeZone.getDefault());
    }

    public static Date getDateFromTimeStr(String dateStr, String pattern, TimeZone timeZone) {
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }

        // A new formatter per call keeps the non-thread-safe SimpleDateFormat from being shared
        // between threads.
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        fmt.setTimeZone(timeZone);
        try {
            return fmt.parse(dateStr);
        } catch (ParseException e) {
            // A parse failure gives null, which the long-returning overloads turn into the current
            // time.
            return null;
        }
    }

    public static String formatDate(Date date, TimeZone timeZone, String pattern) {
        // Unlike the parse methods, a null or empty pattern falls back to the default pattern
        // here.
        if (pattern == null || pattern.equals("")) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        fmt.setTimeZone(timeZone);

        return fmt.format(date);
    }

    public static String formatDate(Date date, TimeZone timeZone) {
        return formatDate(date,timeZone,"yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(Date date, String pattern) {
        return formatDate(date, TimeZone.getDefault(), pattern);
    }

    public static String formatDate(Date date) {
        return formatDate(date, TimeZone.getDefault(), "yyyy-MM-dd HH:mm:ss");
    }

}
