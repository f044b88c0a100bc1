/*
 * Access kinds for a field with codes 0 to 2, which Gson reads from strings.
 */
package com.draradex.regerakit.constant

import com.google.gson.annotations.SerializedName

/**
 * 读写类型
 */
enum class ReadWriteType(val value: Int) {
    @SerializedName("0")
    ReadAndWrite(0),

    @SerializedName("1")
    OnlyRead(1),

    @SerializedName("2")
    OnlyWrite(2),
}
