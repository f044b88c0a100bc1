/*
 * A Moshi adapter that lets JSON arrays of Group fill ArrayList fields. It copies a List into a
 * new ArrayList on reading and back to a List on writing.
 */
package com.draradex.local.module.kstar_1214.moshiAdapter

import com.draradex.local.module.kstar_1214.model.Group
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class GroupArrayListAdapter {
    @FromJson
    fun fromJson(list: List<Group>): ArrayList<Group> {
        return ArrayList(list)
    }
    @ToJson
    fun toJson(list: ArrayList<Group>): List<Group> {
        return list.toList()
    }
}
