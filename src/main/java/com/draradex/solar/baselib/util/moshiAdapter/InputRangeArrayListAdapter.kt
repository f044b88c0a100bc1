/*
 * Bridges InputRange JSON arrays and ArrayList fields: reading copies Moshi's parsed List into a
 * new ArrayList, and writing hands back a read-only copy.
 */
package com.draradex.solar.baselib.util.moshiAdapter

import com.draradex.solar.baselib.entity.item.InputRange
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class InputRangeArrayListAdapter {

    @FromJson
    fun fromJson(list: List<InputRange>): ArrayList<InputRange> {
        return ArrayList(list)
    }

    @ToJson
    @Suppress("unused")
    fun toJson(list: ArrayList<InputRange>): List<InputRange> {
        return list.toList()
    }
}
