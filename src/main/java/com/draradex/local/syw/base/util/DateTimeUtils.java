package com.draradex.local.syw.base.util;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.Register;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间相关;
 *
 */

public class DateTimeUtils {
    /**
     * @param dateStr 时间字符串
     * @param format  时间格式
     * @return
     */
    public static long getDateLongFromTimeStr(String dateStr, String format) {
        return getDateLongFromTimeStr(dateStr, format, TimeZone.getDefault());
    }

    /**
     * @param dateStr        时间字符串
     * @param format         时间格式
     * @param targetTimeZone 指定时区，默认为本地时区时区
     * @return
     */
    public static long getDateLongFromTimeStr(String dateStr, String format, TimeZone targetTimeZone) {
        Date date = getDateFromTimeStr(dateStr, format, targetTimeZone);
        // An unparseable string yields the current time instead of an error, so callers cannot
        // tell bad input from "now".
        return date == null ? Calendar.getInstance().getTimeInMillis() : date.getTime();
    }

    /**
     * @param dateStr 时间字符串
     * @param format  时间格式
     * @return
     */
    public static Date getDateFromTimeStr(String dateStr, String format) {
        return getDateFromTimeStr(dateStr, format, TimeZone.getDefault());
    }

    /**
     * @param dateStr        时间字符串
     * @param format         时间格式
     * @param targetTimeZone 指定时区，默认为本地时区时区
     * @return
     */
    public static Date getDateFromTimeStr(String dateStr, String format, TimeZone targetTimeZone) {
        // A null zone falls back to the device default, the same as the two-argument overload.
        targetTimeZone = targetTimeZone == null ? TimeZone.getDefault() : targetTimeZone;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(targetTimeZone);
        try {
            return sdf.parse(dateStr);
        } catch (ParseException e) {

        }
        // Parse failures are swallowed and reported only as null.
        return null;
    }

    /**
     * 格式化日期
     *
     * @param date           日期
     * @param targetTimeZone 指定时区，默认为本地时区时区
     * @param format         指定格式，yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String formatDate(Date date, TimeZone targetTimeZone, String format) {
        // A null or empty format falls back to "yyyy-MM-dd HH:mm:ss"; a null date is not guarded
        // here.
        format = (format == null || format.equals("")) ? "yyyy-MM-dd HH:mm:ss" : format;
        targetTimeZone = (targetTimeZone == null) ? TimeZone.getDefault() : targetTimeZone;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(targetTimeZone);
        return sdf.format(date);
    }

    /**
     * 格式化日期
     *
     * @param date           日期
     * @param targetTimeZone 指定时区，默认为本地时区时区
     * @return
     */
    public static String formatDate(Date date, TimeZone targetTimeZone) {
        return formatDate(date, targetTimeZone, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 格式化日期
     *
     * @param date   日期
     * @param format 指定格式，yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String formatDate(Date date, String format) {
        return formatDate(date, TimeZone.getDefault(), format);
    }

    /**
     * 格式化日期
     *
     * @param date 日期
     * @return
     */
    public static String formatDate(Date date) {
        return formatDate(date, TimeZone.getDefault(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Only items whose first register address is exactly "4000" get the full date-time picker; all
     * others, including null or register-less items, get hours and minutes.
     */
    public static TimePickerView.Type formatTimePickerViewType(BaseItem baseItem) {
        TimePickerView.Type type = TimePickerView.Type.HOURS_MINS;
        if (baseItem != null
                && baseItem.getRegisters() != null
                && !baseItem.getRegisters().isEmpty()
                && "4000".equals(baseItem.getRegisters().get(0).getAddress())) {
            type = TimePickerView.Type.ALL;
        }
        return type;
    }
}
