/*
 * Moshi-generated JSON model holding an integer start and end pair.
 */
package com.draradex.local.module.kstar_1214.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Group(val start: Int, val end: Int)
