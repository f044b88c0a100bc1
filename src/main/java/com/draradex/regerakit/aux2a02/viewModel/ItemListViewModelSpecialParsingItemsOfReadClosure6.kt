package com.draradex.regerakit.aux2a02.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to [ItemListViewModel.parsingItem145].
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure6(
    private val receiver: ItemListViewModel
) : (HashMap<String, String>, ExtensionItem) -> String {

    /**
     * Passes both arguments through unchanged and returns parsingItem145's string, so it behaves
     * exactly like that method.
     */
    override fun invoke(itemResponseMap: HashMap<String, String>, item: ExtensionItem): String {
        return receiver.parsingItem145(itemResponseMap, item)
    }
}
