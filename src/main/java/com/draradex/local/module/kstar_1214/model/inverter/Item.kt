/*
 * Moshi-parsed JSON entry tying an integer code and a title to lower and upper voltage limits and
 * frequency ranges. No field has a default, so each must be present in the JSON.
 */
package com.draradex.local.module.kstar_1214.model.inverter

import com.draradex.solar.baselib.entity.item.InputRange
import com.draradex.solar.baselib.entity.item.Title
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Item(
    val decCode: Int,
    val title: Title,

    val voltageLowerLimit: VoltageLimit,
    val voltageUpperLimit: VoltageLimit,

    val frequencyLowerLimit: InputRange,
    val frequencyUpperLimit: InputRange,
)
