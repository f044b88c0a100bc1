/*
 * Byte orders for multi-byte values, each with a code from 0 to 5; Gson maps each from that code
 * written as a string, matching value.
 */
package com.draradex.regerakit.constant

import com.google.gson.annotations.SerializedName

/**
 * 字节顺序
 */
enum class ByteOrderType(val value: Int) {
    @SerializedName("0")
    HighToLow16(0),

    @SerializedName("1")
    LowToHigh16(1),

    @SerializedName("2")
    LowToHigh32AndHighToLow16(2),

    @SerializedName("3")
    LowToHigh32AndLowToHigh16(3),

    @SerializedName("4")
    HighToLow32AndHighToLow16(4),

    @SerializedName("5")
    HighToLow32AndLowToHigh16(5)
}
