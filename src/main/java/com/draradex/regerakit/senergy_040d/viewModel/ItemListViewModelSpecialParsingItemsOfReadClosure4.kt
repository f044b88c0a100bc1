package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingWorkingMode: invoking it calls parsingWorkingMode on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure4(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The cast assumes init was an ItemListViewModel; a mismatch surfaces only on invocation.
        return (this.receiver as ItemListViewModel).parsingWorkingMode(p1,p2)
    }
}
