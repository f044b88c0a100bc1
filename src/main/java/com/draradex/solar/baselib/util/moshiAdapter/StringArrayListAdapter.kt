/*
 * Lets Moshi bind a JSON array of strings to an ArrayList<String> field and serialize it back as a
 * plain List.
 */
package com.draradex.solar.baselib.util.moshiAdapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class StringArrayListAdapter {

    @FromJson
    fun fromJson(list: List<String>): ArrayList<String> {
        return ArrayList(list)
    }

    @ToJson
    @Suppress("unused")
    fun toJson(list: ArrayList<String>): List<String> {
        return list.toList()
    }
}
