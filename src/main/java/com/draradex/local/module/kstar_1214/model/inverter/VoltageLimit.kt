/*
 * Pairs two InputRange values, LN and LL, as one Moshi-parsed voltage limit.
 */
package com.draradex.local.module.kstar_1214.model.inverter

import com.draradex.solar.baselib.entity.item.InputRange
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoltageLimit(val LN: InputRange, val LL: InputRange)
