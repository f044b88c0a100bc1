package com.draradex.regerakit.aux2a02.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to [ItemListViewModel.parsingItem5].
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure2(
    private val receiver: ItemListViewModel
) : (HashMap<String, String>, ExtensionItem) -> String {

    /**
     * Same forwarding to parsingItem5 as the first closure, with the arguments unchanged and its
     * result returned.
     */
    override fun invoke(itemResponseMap: HashMap<String, String>, item: ExtensionItem): String {
        return receiver.parsingItem5(itemResponseMap, item)
    }
}
