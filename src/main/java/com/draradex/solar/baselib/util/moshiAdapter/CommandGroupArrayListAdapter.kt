/*
 * Lets Moshi read a JSON array of CommandGroup into a mutable ArrayList and write one back, while
 * Moshi's own list adapter handles the elements.
 */
package com.draradex.solar.baselib.util.moshiAdapter

import com.draradex.solar.baselib.entity.item.CommandGroup
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class CommandGroupArrayListAdapter {

    @FromJson
    fun fromJson(list: List<CommandGroup>): ArrayList<CommandGroup> {
        return ArrayList(list)
    }

    @ToJson
    @Suppress("unused")
    fun toJson(list: ArrayList<CommandGroup>): List<CommandGroup> {
        return list.toList()
    }
}
