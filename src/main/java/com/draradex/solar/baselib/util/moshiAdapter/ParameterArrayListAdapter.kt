/*
 * Reading wraps the List Moshi parsed from a JSON array of Parameter in a new ArrayList, and
 * writing passes a List copy back to Moshi.
 */
package com.draradex.solar.baselib.util.moshiAdapter

import com.draradex.solar.baselib.entity.item.Parameter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ParameterArrayListAdapter {

    @FromJson
    fun fromJson(list: List<Parameter>): ArrayList<Parameter> {
        return ArrayList(list)
    }

    @ToJson
    @Suppress("unused")
    fun toJson(list: ArrayList<Parameter>): List<Parameter> {
        return list.toList()
    }
}
