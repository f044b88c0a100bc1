package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingTimePeriodItem: invoking it calls parsingTimePeriodItem on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure60(private val receiver: Any) : Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * Throws ClassCastException if the receiver handed to the constructor is not an
     * ItemListViewModel.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return (receiver as ItemListViewModel).parsingTimePeriodItem(p1, p2)
    }
}
