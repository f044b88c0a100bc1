package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

/**
 * Bound reference to ItemListViewModel.parsingItem21: invoking it calls parsingItem21 on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure9(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Any receiver other than an ItemListViewModel makes this cast throw ClassCastException on
        // every call.
        return (this.receiver as ItemListViewModel).parsingItem21(p1, p2)
    }
}
