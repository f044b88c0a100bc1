/*
 * Holds an ItemListViewModel and presents it as a function over a string HashMap and an
 * ExtensionItem.
 */
package com.draradex.regerakit.afore1e21.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

internal class ItemListViewModelSpecialParsingItemsOfReadClosure9(private val receiver: ItemListViewModel) :
    (HashMap<String, String>, ExtensionItem) -> String {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Arguments go to parsingVersionItem untouched, and its string is returned without change.
        return receiver.parsingVersionItem(p1, p2)
    }
}
