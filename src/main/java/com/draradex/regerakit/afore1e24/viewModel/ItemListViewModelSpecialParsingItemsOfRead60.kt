package com.draradex.regerakit.afore1e24.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingTimePeriodItem: invoking it calls parsingTimePeriodItem on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfRead60(private val receiver: ItemListViewModel) : (HashMap<String, String>, ExtensionItem) -> String {
    /**
     * Forwards both arguments unchanged to parsingTimePeriodItem on the bound view model.
     */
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
