/*
 * Adapts a given view model's parsingTimePeriodItem to the two-argument function type, so it can
 * be passed wherever a (HashMap<String, String>, ExtensionItem) -> String parser is expected.
 */
package com.draradex.regerakit.afore1e24.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingTimePeriodItem: invoking it calls parsingTimePeriodItem on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfRead61(private val receiver: ItemListViewModel) : (HashMap<String, String>, ExtensionItem) -> String {
    override fun invoke(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return receiver.parsingTimePeriodItem(
            allRegisters,
            item
        )
    }

}
