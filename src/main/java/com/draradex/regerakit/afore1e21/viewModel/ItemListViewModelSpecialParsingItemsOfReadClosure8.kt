/*
 * Packages an ItemListViewModel as a function from a string HashMap and an ExtensionItem to a
 * string.
 */
package com.draradex.regerakit.afore1e21.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

internal class ItemListViewModelSpecialParsingItemsOfReadClosure8(private val receiver: ItemListViewModel) :
    (HashMap<String, String>, ExtensionItem) -> String {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Pure delegation: parsingVersionItem receives the same map and item and supplies the
        // result.
        return receiver.parsingVersionItem(p1, p2)
    }
}
