/*
 * Date and time layouts, each with a code from 0 to 5; Gson maps each from its code written as a
 * string.
 */
package com.draradex.regerakit.constant

import com.google.gson.annotations.SerializedName

/**
 * 日期时间类型
 */
enum class DateTimeType(val value: Int) {
    @SerializedName("0")
    YearMonthDayHourMinuteSecound(0),

    @SerializedName("1")
    YearMonthDayHourMinuteSecoundWeek(1),

    @SerializedName("2")
    YearMonthDay(2),

    @SerializedName("3")
    HourMinute(3),

    @SerializedName("4")
    TimeQuantum(4),

    @SerializedName("5")
    MonthDay(5)
}
