/*
 * Converts between the List Moshi builds for a JSON array of OptionRange and an ArrayList, copying
 * the elements each way so neither side shares storage.
 */
package com.draradex.solar.baselib.util.moshiAdapter

import com.draradex.solar.baselib.entity.item.OptionRange
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class OptionRangeArrayListAdapter {

    @FromJson
    fun fromJson(list: List<OptionRange>): ArrayList<OptionRange> {
        return ArrayList(list)
    }

    @ToJson
    @Suppress("unused")
    fun toJson(list: ArrayList<OptionRange>): List<OptionRange> {
        return list.toList()
    }
}
