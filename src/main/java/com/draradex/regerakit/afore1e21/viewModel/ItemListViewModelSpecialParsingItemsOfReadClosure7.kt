/*
 * Binds an ItemListViewModel into a function object mapping a string HashMap and an ExtensionItem
 * to a string.
 */
package com.draradex.regerakit.afore1e21.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

internal class ItemListViewModelSpecialParsingItemsOfReadClosure7(private val receiver: ItemListViewModel) :
    (HashMap<String, String>, ExtensionItem) -> String {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The call forwards both arguments directly, and the string comes entirely from
        // parsingVersionItem.
        return receiver.parsingVersionItem(p1, p2)
    }
}
