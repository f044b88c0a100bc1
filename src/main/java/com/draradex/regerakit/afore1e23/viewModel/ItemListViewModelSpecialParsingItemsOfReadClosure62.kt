package com.draradex.regerakit.afore1e23.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

/**
 * Bound reference to ItemListViewModel.parsingItem514: invoking it calls parsingItem514 on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure62(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(
        p1: HashMap<String, String>,
        p2: ExtensionItem
    ): String {
        // The receiver is unchecked until this cast, which throws for any other type.
        return (this.receiver as ItemListViewModel).parsingItem514(p1, p2)
    }
}
