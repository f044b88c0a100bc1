package com.draradex.solar.baselib.entity.item

import com.draradex.solar.baselib.entity.Device
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Title(var zh: String = "", var en: String = "") {

    /**
     * title text, depending on the device language
     */
    val txt get() = if (Device.language == "zh") zh else en
}
