/*
 * Builds the Modbus write request for an edited item and forces the batch-setting flag to false
 * after each refresh. Categories coded 5 through 10 are written as one block over the category's
 * whole register range; any other item is written alone over its own addresses.
 */
package com.draradex.regerakit.s1028.viewModel

import android.app.Application
import com.draradex.regerabusinesskit.model.command.modbus.SendModbus
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToDec

class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {
    override fun refreshBatchSettingView(category: TabCategory) {
        super.refreshBatchSettingView(category)
        // Set after the base refresh so false always overrides whatever value the base set.
        batchSettingLiveDate.value = false
    }

    override fun encapsulateWriteModbus(item: ExtensionItem, hex: String): SendModbus {
        // Categories 5..10 are written as one block covering the whole category address range
        return if (selectCategory.categoryCode.toInt() in 5 until 11) {
            val writeAction = item.commands[0]
            var address = hexToDec(
                selectCategory.commands[0].startAddress, true, ByteLengthType.Length2
            )
            val endAddress = hexToDec(
                selectCategory.commands[0].endAddress, true, ByteLengthType.Length2
            )
            val writeString = StringBuilder()
            // Rebuilds the full block in address order: the item's first address takes the new
            // hex, and every other address reuses its cached register value or 0000. For range
            // 16..18 with the item at 17 set to 00FF, 16 cached as 0001 and 18 absent, the value
            // field is 000100FF0000.
            while (address <= endAddress) {
                val addressHex = address.decToHex(true, ByteLengthType.Length2)
                // Matched by string, so register keys and item addresses must share the hex form
                // decToHex produces.
                val value = if (item.currentAddresses[0] == addressHex) {
                    hex
                } else {
                    selectCategory.allRegisters[addressHex] ?: "0000"
                }
                writeString.append(value)
                address++
            }
            SendModbus(
                functionCode = writeAction.writeCode.value,
                startAddress = writeAction.startAddress,
                endAddress = writeAction.endAddress,
                valueField = writeString.toString()
            )
        } else SendModbus(
            functionCode = item.commands[0].writeCode.value,
            startAddress = item.currentAddresses[0],
            endAddress = item.currentAddresses[item.currentAddresses.size - 1],
            valueField = hex
        )
    }

    /**
     * An empty map, so no item gets a custom read parser.
     */
    override fun specialParsingItemsOfRead() = hashMapOf<String, (HashMap<String, String>, ExtensionItem) -> String>()
}
