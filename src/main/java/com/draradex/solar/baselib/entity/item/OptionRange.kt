/*
 * Maps an integer key to a Title; Moshi generates its JSON adapter.
 */
package com.draradex.solar.baselib.entity.item

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionRange(
    var key: Int,
    var value: Title,
)
