/*
 * Serializable holder pairing a category code and an item code with a list of command actions.
 */
package com.draradex.regerakit.entity.item

import java.io.Serializable

class CommandGroup : Serializable {
    val categoryCode = ""

    val itemCode = ""

    val commands: List<ExtensionCommandAction> = ArrayList()
}
