package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingItem514: invoking it calls parsingItem514 on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure62(private val receiver: Any) : Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * The cast fails with ClassCastException unless the receiver is an ItemListViewModel.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return (receiver as ItemListViewModel).parsingItem514(p1, p2)
    }
}
