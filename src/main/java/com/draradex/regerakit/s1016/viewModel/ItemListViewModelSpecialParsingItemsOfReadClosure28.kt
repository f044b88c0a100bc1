package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

/**
 * Bound reference to ItemListViewModel.parsingBitItem: invoking it calls parsingBitItem on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure28(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Any receiver that is not an ItemListViewModel fails the cast here with
        // ClassCastException, and only when the reference is invoked.
        return (this.receiver as ItemListViewModel).parsingBitItem(p1, p2)
    }
}
