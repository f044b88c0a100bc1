package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

/**
 * Bound reference to ItemListViewModel.parsingItem514: invoking it calls parsingItem514 on the receiver.
 */
class ItemListViewModelSpecialParsingItemsOfReadClosure62(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p0: HashMap<String, String>, p1: ExtensionItem): String {
        return (receiver as ItemListViewModel).parsingItem514(p0, p1)
    }
}
