/*
 * Pairs a max and a min Double; Moshi generates its JSON adapter.
 */
package com.draradex.solar.baselib.entity.item

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InputRange(
    var max: Double,
    var min: Double,
)
