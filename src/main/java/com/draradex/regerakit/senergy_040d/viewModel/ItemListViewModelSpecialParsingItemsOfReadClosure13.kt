package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingLeakageCurrPoint: invoking it calls parsingLeakageCurrPoint on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure13(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Delegates to the receiver's parser; the returned String is whatever that method builds
        // from the map and item.
        return (this.receiver as ItemListViewModel).parsingLeakageCurrPoint(p1,p2)
    }
}
