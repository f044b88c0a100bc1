/*
 * Function codes kept as two-character strings; Gson reads each from that same string, so "10"
 * maps to Write10.
 */
package com.draradex.regerakit.constant

import com.google.gson.annotations.SerializedName

/**
 * 功能码类型
 */
enum class FunctionCodeType(val value: String) {
    @SerializedName("03")
    Read03("03"),

    @SerializedName("04")
    Read04("04"),

    @SerializedName("05")
    Write05("05"),

    @SerializedName("06")
    Write06("06"),

    @SerializedName("10")
    Write10("10")
}
