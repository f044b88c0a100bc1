package com.draradex.regerakit.afore1e24.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingVersionItem: invoking it calls parsingVersionItem on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfRead8(private val receiver: ItemListViewModel) : (HashMap<String, String>, ExtensionItem) -> String {
    /**
     * Same forwarding to parsingVersionItem; several item codes can share this one parser.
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
