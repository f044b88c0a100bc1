/*
 * Adds model-specific read parsing to the shared item-list view model through a map keyed by item
 * number: items 7 and 15 go to a battery state lookup, and items 22 to 24 show their raw hex
 * value. Both parsers take the item's hex value from the register map and return "--" when it is
 * empty.
 */
package com.draradex.regerakit.yienergy_0240.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.util.hexToDec
import com.draradex.regerabusinesskit.viewModel.ItemListViewModel as AbsItemListViewModel

class ItemListViewModel(app: Application) : AbsItemListViewModel(app) {

    override fun specialParsingItemsOfRead() = hashMapOf<String, (allRegisters: HashMap<String, String>, item: ExtensionItem) -> String>().apply {
        //电池状态
        this["7"] = ::parsingBatteryState
        this["15"] = ::parsingBatteryState

        this["22"] = ::parsingARMVersion
        this["23"] = ::parsingARMVersion
        this["24"] = ::parsingARMVersion
    }

    /**
     * 解析电池状态
     *
     * for item7 and item15
     */
    private fun parsingBatteryState(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val value = allRegisters.getItemHexValue(item)
        if (value.isEmpty()) return "--"

        val decValue = value.hexToDec(false, ByteLengthType.Length2)
        // Non-negative values pick options[1] and negative ones pick options[0], so the item needs
        // at least two options; for example, a decoded 0 shows options[1].
        return if (decValue >= 0) {
            item.options[1].value.txt
        } else {
            item.options[0].value.txt
        }
    }

    /**
     * 解析版本
     *
     * 将16进制直接返回
     *
     * for item22/item23/item24
     */
    private fun parsingARMVersion(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val value = allRegisters.getItemHexValue(item)
        return if (value.isEmpty()) "--" else value
    }
}
