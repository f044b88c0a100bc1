package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

/**
 * Bound reference to ItemListViewModel.parsingTimePeriodItem: invoking it calls parsingTimePeriodItem on the receiver.
 */
class ItemListViewModelSpecialParsingItemsOfReadClosure61(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p0: HashMap<String, String>, p1: ExtensionItem): String {
        // Throws ClassCastException when the receiver given to the constructor is not an
        // ItemListViewModel.
        return (receiver as ItemListViewModel).parsingTimePeriodItem(p0, p1)
    }
}
