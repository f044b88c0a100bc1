package com.draradex.regerakit.soruide0140.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

import java.util.HashMap

/**
 * 方法引用
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure4(
    private val viewModel: ItemListViewModel
) : Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * Forwards each call to parsingTimeItem unchanged, so the result is whatever that method
     * returns for this map and item.
     */
    override fun invoke(
        modbusSignalMap: HashMap<String, String>,
        it: ExtensionItem
    ) = viewModel.parsingTimeItem(modbusSignalMap, it)
}
