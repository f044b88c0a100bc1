package com.draradex.regerakit.afore1e23.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

/**
 * Bound reference to ItemListViewModel.parsingVersionItem: invoking it calls parsingVersionItem on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure8(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(
        p1: HashMap<String, String>,
        p2: ExtensionItem
    ): String {
        return (this.receiver as ItemListViewModel).parsingVersionItem(p1, p2)
    }
}
