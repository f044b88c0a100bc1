package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingVersionItem: invoking it calls parsingVersionItem on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure7(private val receiver: Any) : Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * The receiver must be an ItemListViewModel, or this cast throws.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return (receiver as ItemListViewModel).parsingVersionItem(p1, p2)
    }
}
