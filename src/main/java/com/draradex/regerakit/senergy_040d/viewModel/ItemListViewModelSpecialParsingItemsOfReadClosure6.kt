package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingBatteryStatus: invoking it calls parsingBatteryStatus on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure6(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Throws ClassCastException if the bound receiver is not an ItemListViewModel.
        return (this.receiver as ItemListViewModel).parsingBatteryStatus(p1,p2)
    }
}
