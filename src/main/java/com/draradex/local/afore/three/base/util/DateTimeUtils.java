/*
 * Converts between date strings and Date or epoch milliseconds with SimpleDateFormat, building a
 * new formatter on each call; a null time zone means the default one, and a null or empty pattern
 * in formatDate means yyyy-MM-dd HH:mm:ss.
 */
package com.draradex.local.afore.three.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils {
    public static long getDateLongFromTimeStr(String timeStr, String formatNormal) {
        return getDateLongFromTimeStr(timeStr, formatNormal, TimeZone.getDefault());
    }

    public static long getDateLongFromTimeStr(String timeStr, String formatNormal, TimeZone timeZone) {
        // An unparsable string does not fail here: it yields the current time in milliseconds
        // instead.
        Date date = getDateFromTimeStr(timeStr, formatNormal, timeZone);
        if (date == null) {
            return Calendar.getInstance().getTimeInMillis();
        }
        return date.getTime();
    }

    public static Date getDateFromTimeStr(String timeStr, String formatNormal) {
        return getDateFromTimeStr(timeStr, formatNormal, TimeZone.getDefault());
    }

    public static Date getDateFromTimeStr(String timeStr, String format, TimeZone timeZone) {
        Date date = null;
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        dateFormat.setTimeZone(timeZone);
        try {
            // parse reads from the start of the string, so text left over after a match is
            // ignored; a string that does not match at its start gives null.
            date = dateFormat.parse(timeStr);
        } catch (ParseException e) {
            date = null;
        }
        return date;
    }

    public static String formatDate(Date date, TimeZone timeZone, String format) {
        if (format == null || format.equals("")) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        dateFormat.setTimeZone(timeZone);
        // The zone decides the wall-clock fields written, so the same Date formats an hour apart
        // in two zones an hour apart.
        return dateFormat.format(date);
    }

    public static String formatDate(Date date, TimeZone timeZone) {
        return formatDate(date, timeZone, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(Date date, String format) {
        return formatDate(date, TimeZone.getDefault(), format);
    }

    public static String formatDate(Date date) {
        return formatDate(date, TimeZone.getDefault(), "yyyy-MM-dd HH:mm:ss");
    }
}
