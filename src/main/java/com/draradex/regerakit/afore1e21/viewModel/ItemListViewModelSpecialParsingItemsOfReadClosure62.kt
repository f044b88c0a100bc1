/*
 * Exposes an ItemListViewModel as a two-argument function from a string HashMap and an
 * ExtensionItem to a string.
 */
package com.draradex.regerakit.afore1e21.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

internal class ItemListViewModelSpecialParsingItemsOfReadClosure62(private val receiver: ItemListViewModel) :
    (HashMap<String, String>, ExtensionItem) -> String {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Delegates unchanged to parsingItem514, so any behaviour on empty maps comes from that
        // method.
        return receiver.parsingItem514(p1, p2)
    }
}
