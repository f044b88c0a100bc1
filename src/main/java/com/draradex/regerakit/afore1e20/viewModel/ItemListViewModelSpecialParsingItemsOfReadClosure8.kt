package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

/**
 * Bound reference to ItemListViewModel.parsingVersionItem: invoking it calls parsingVersionItem on the receiver.
 */
class ItemListViewModelSpecialParsingItemsOfReadClosure8(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p0: HashMap<String, String>, p1: ExtensionItem): String {
        // The cast fails with ClassCastException unless the receiver is an ItemListViewModel.
        return (receiver as ItemListViewModel).parsingVersionItem(p0, p1)
    }
}
