/*
 * Moshi-parsed JSON model pairing a list of start/end groups with a list of items; both default to
 * empty lists when absent.
 */
package com.draradex.local.module.kstar_1214.model.inverter

import com.draradex.local.module.kstar_1214.model.Group
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InverterInfo(
    var group: ArrayList<Group> = ArrayList(),
    var items: ArrayList<Item> = ArrayList()
)
