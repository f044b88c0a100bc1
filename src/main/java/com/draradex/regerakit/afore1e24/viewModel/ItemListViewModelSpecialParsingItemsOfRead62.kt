package com.draradex.regerakit.afore1e24.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingItem514: invoking it calls parsingItem514 on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfRead62(private val receiver: ItemListViewModel) : (HashMap<String, String>, ExtensionItem) -> String {
    /**
     * Forwards both arguments unchanged to parsingItem514 on the bound view model.
     */
    override fun invoke(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return receiver.parsingItem514(
            allRegisters,
            item
        )
    }

}
