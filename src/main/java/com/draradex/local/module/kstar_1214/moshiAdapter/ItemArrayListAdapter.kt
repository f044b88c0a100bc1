/*
 * A Moshi adapter that lets JSON arrays of Item fill ArrayList fields. It copies a List into a new
 * ArrayList on reading and back to a List on writing.
 */
package com.draradex.local.module.kstar_1214.moshiAdapter

import com.draradex.local.module.kstar_1214.model.inverter.Item
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ItemArrayListAdapter {
    @FromJson
    fun fromJson(list: List<Item>): ArrayList<Item> {
        return ArrayList(list)
    }
    @ToJson
    fun toJson(list: ArrayList<Item>): List<Item> {
        return list.toList()
    }
}
