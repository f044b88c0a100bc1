package com.draradex.regerakit.afore1e24.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingVersionItem: invoking it calls parsingVersionItem on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfRead7(private val receiver: ItemListViewModel) : (HashMap<String, String>, ExtensionItem) -> String {
    /**
     * Forwards both arguments unchanged to parsingVersionItem on the bound view model.
     */
    override fun invoke(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return receiver.parsingVersionItem(
            allRegisters,
            item
        )
    }

}
