package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

/**
 * Bound reference to ItemListViewModel.parsingBitItem: invoking it calls parsingBitItem on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure27(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver is cast on every call, so constructing this with anything other than an
        // ItemListViewModel throws ClassCastException here.
        return (this.receiver as ItemListViewModel).parsingBitItem(p1, p2)
    }
}
