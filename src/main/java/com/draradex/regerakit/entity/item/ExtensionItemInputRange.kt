/*
 * Serializable data class bounding a numeric input between min and max.
 */
package com.draradex.regerakit.entity.item

import java.io.Serializable

data class ExtensionItemInputRange(
    var min: Double,
    var max: Double,
) : Serializable
