/*
 * Byte widths a field may take; Gson maps each from its number written as a string.
 */
package com.draradex.regerakit.constant

import com.google.gson.annotations.SerializedName

/**
 * 字节长度
 */
enum class ByteLengthType(val value: Int) {
    @SerializedName("1")
    Length1(1),

    @SerializedName("2")
    Length2(2),

    @SerializedName("4")
    Length4(4),

    @SerializedName("8")
    Length8(8)
}
