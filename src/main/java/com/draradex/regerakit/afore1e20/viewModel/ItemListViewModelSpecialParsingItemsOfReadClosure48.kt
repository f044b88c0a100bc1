package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

/**
 * Bound reference to ItemListViewModel.parsingTime459: invoking it calls parsingTime459 on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure48(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * Arguments go through unchanged and in order. A null receiver also fails the cast, since
     * ItemListViewModel here is non-null.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver is cast on every call, so constructing this with anything other than an
        // ItemListViewModel throws ClassCastException here.
        return (this.receiver as ItemListViewModel).parsingTime459(p1, p2)
    }
}
