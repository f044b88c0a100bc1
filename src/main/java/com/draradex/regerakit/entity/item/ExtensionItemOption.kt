/*
 * Serializable data class pairing an integer key with a localized option title.
 */
package com.draradex.regerakit.entity.item

import java.io.Serializable

data class ExtensionItemOption(
    var key: Int,
    val value: ExtensionTitle
) : Serializable
