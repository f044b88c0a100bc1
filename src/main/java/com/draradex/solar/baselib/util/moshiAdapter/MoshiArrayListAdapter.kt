/*
 * Does the same List-to-ArrayList wrapping as the typed adapters, written once for any element
 * type T.
 */
package com.draradex.solar.baselib.util.moshiAdapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class MoshiArrayListAdapter<T> {
    @FromJson
    fun fromJson(list: List<T>): ArrayList<T> {
        return ArrayList(list)
    }

    @ToJson
    @Suppress("unused")
    fun toJson(list: ArrayList<T>): List<T> {
        return list.toList()
    }
}
