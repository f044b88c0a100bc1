/*
 * Hex address pair that Classification parses and expands, both ends included, into register keys.
 */
package com.draradex.solar.baselib.entity.item

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommandGroup(
    val startAddress: String,
    val endAddress: String,
)
