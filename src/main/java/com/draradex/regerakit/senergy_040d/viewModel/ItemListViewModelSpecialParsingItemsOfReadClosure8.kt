package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingGridStatus: invoking it calls parsingGridStatus on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure8(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver cast fails with ClassCastException on anything other than an
        // ItemListViewModel.
        return (this.receiver as ItemListViewModel).parsingGridStatus(p1,p2)
    }
}
