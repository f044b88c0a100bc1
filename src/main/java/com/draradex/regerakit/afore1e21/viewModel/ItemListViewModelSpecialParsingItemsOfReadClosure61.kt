/*
 * Turns an ItemListViewModel into a function value over a string HashMap and an ExtensionItem that
 * yields a string.
 */
package com.draradex.regerakit.afore1e21.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

internal class ItemListViewModelSpecialParsingItemsOfReadClosure61(private val receiver: ItemListViewModel) :
    (HashMap<String, String>, ExtensionItem) -> String {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // No work happens here; the arguments and return value go straight through
        // parsingTimePeriodItem.
        return receiver.parsingTimePeriodItem(p1, p2)
    }
}
