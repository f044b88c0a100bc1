package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingRTCTime: invoking it calls parsingRTCTime on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver must be an ItemListViewModel; any other object passed as init throws
        // ClassCastException here.
        return (this.receiver as ItemListViewModel).parsingRTCTime(p1,p2)
    }
}
