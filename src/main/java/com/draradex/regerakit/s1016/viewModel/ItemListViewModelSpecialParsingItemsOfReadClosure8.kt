package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

/**
 * Bound reference to ItemListViewModel.parsingItem21: invoking it calls parsingItem21 on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure8(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver is stored as Any?, so a wrong receiver type fails only here, with
        // ClassCastException, when invoked.
        return (this.receiver as ItemListViewModel).parsingItem21(p1, p2)
    }
}
