package com.draradex.regerakit.aux2a02.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to [ItemListViewModel.parsingItem10].
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure5(
    private val receiver: ItemListViewModel
) : (HashMap<String, String>, ExtensionItem) -> String {

    /**
     * Same forwarding to parsingItem10 as the fourth closure, with the arguments unchanged and its
     * result returned.
     */
    override fun invoke(itemResponseMap: HashMap<String, String>, item: ExtensionItem): String {
        return receiver.parsingItem10(itemResponseMap, item)
    }
}
