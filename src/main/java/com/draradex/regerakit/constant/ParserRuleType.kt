/*
 * Parse rules, each with a code from 0 to 7; Gson maps each from its code written as a string,
 * matching value.
 */
package com.draradex.regerakit.constant

import com.google.gson.annotations.SerializedName

/**
 * 解析规则
 */
enum class ParserRuleType(val value: Int) {
    @SerializedName("0")
    Binary(0),

    @SerializedName("1")
    Unsigned8(1),

    @SerializedName("2")
    Signed8(2),

    @SerializedName("3")
    Unsigned16(3),

    @SerializedName("4")
    Signed16(4),

    @SerializedName("5")
    Unsigned32(5),

    @SerializedName("6")
    Signed32(6),

    @SerializedName("7")
    ASCII(7)
}
