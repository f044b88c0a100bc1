/*
 * Holds one title in Chinese, English and German, and txt returns the one matching the current
 * DeviceManager language.
 */
package com.draradex.regerakit.entity.item

import com.draradex.regerakit.manager.DeviceManager

import java.io.Serializable

data class ExtensionTitle(
    var zh: String,
    var en: String,
    var de: String,
) : Serializable {
    val txt: String
        get() {
            // Any language other than "zh" or "de" falls back to English, so "fr" yields en.
            return when (DeviceManager.language) {
                "zh" -> zh
                "de" -> de
                else -> en
            }
        }
}
