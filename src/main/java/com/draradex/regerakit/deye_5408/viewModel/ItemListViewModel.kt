/*
 * Customizes the shared item list screen for item code "13", whose register holds its value plus
 * an offset of 1000. specialParsingItemsOfRead maps item codes to custom readers; here only "13"
 * maps to parsingItem13, which subtracts the offset before scaling. setInputNumValue sends item 13
 * to parsingHexByItem13, which reverses that conversion, and leaves every other item to the base
 * class.
 */
package com.draradex.regerakit.deye_5408.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getByteLength
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.sortBytesInHex
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToDec
import java.math.BigDecimal
import java.math.MathContext
import com.draradex.regerabusinesskit.viewModel.ItemListViewModel as AbsItemListViewModel

class ItemListViewModel(app: Application) : AbsItemListViewModel(app) {

    override fun specialParsingItemsOfRead(): HashMap<String, (allRegisters: HashMap<String, String>, extensionItem: ExtensionItem) -> String> {
        val items = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()

        items["13"] = ::parsingItem13

        return items
    }

    // The raw register value is stored with an offset of 1000
    private fun parsingItem13(
        allRegisters: HashMap<String, String>, extensionItem: ExtensionItem
    ): String {
        val itemHexValue = getItemHexValue(allRegisters, extensionItem)
        // With no hex value for the item, the placeholder "--" is returned instead of a number.
        return if (itemHexValue.isEmpty()) {
            "--"
        } else {
            // Example: a decoded 1100 minus 1000 gives 100; with ratio 0.1 and one decimal place
            // the text is "10.0". Decoded values below 1000 give negative results.
            val tempVal: Long = itemHexValue.hexToDec(false, ByteLengthType.Length2).minus(1000)
            return String.format("%.${extensionItem.decimalPlace}f", tempVal * extensionItem.ratio)
        }
    }

    override fun setInputNumValue(category: TabCategory, item: ExtensionItem, inputValue: String) {
        if (item.itemCode == "13") {
            parsingHexByItem13(category, item, inputValue)
        } else {
            super.setInputNumValue(category, item, inputValue)
        }
    }

    private fun parsingHexByItem13(tabCategory: TabCategory, item: ExtensionItem, inputValue: String) {
        setCommonLogPoint()
        // The log point records the user's input followed by the item's unit.
        mLogPoint.orderContent = inputValue + item.unit
        val setNum = BigDecimal.valueOf(inputValue.toDouble()).divide(BigDecimal.valueOf(item.ratio), MathContext.DECIMAL128).toLong().plus(1000)
        val hex = decToHex(setNum, true, item.parserRuleType.getByteLength())
        // The hex is reordered to the item's byte order before it is passed to setValue.
        val value = hex.sortBytesInHex(item.byteOrderType)

        setValue(item, value)
    }
}
