/*
 * Wraps an ItemListViewModel as a callable taking a string HashMap and an ExtensionItem and
 * returning a string.
 */
package com.draradex.regerakit.afore1e21.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

internal class ItemListViewModelSpecialParsingItemsOfReadClosure60(private val receiver: ItemListViewModel) :
    (HashMap<String, String>, ExtensionItem) -> String {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Both arguments pass through unchanged, so the result is whatever parsingTimePeriodItem
        // returns.
        return receiver.parsingTimePeriodItem(p1, p2)
    }
}
