/*
 * Serializable tab category with an optional title, a list of passwords, nested submenus of the
 * same type, and its own items, commands and a string-to-string register map.
 */
package com.draradex.regerakit.entity.item

import java.io.Serializable

class TabCategory : Serializable {

    companion object {
        /**
         * Fixed category code constant shared through the companion object.
         */
        const val DEBUG_CATEGORY_CODE = "0"
    }

    lateinit var categoryCode: String
    var title: ExtensionTitle? = null
    val iconName = "debugging_tool"

    var passwords = ArrayList<String>()

    // 多级菜单
    val secondaryMenuList = ArrayList<TabCategory>()
    val items = ArrayList<ExtensionItem>()
    val commands = ArrayList<ExtensionCommandAction>()
    val allRegisters = HashMap<String, String>()
}
