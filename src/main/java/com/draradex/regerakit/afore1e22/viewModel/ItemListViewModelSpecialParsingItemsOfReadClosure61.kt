package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingTimePeriodItem: invoking it calls parsingTimePeriodItem on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure61(private val receiver: Any) : Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * The receiver must be an ItemListViewModel; any other object fails this cast at call time.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return (receiver as ItemListViewModel).parsingTimePeriodItem(p1, p2)
    }
}
