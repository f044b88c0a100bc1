package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

/**
 * Bound reference to ItemListViewModel.parsingItem10: invoking it calls parsingItem10 on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure5(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver is cast on each call, so constructing this with a non-ItemListViewModel
        // receiver throws ClassCastException at this point.
        return (this.receiver as ItemListViewModel).parsingItem10(p1, p2)
    }
}
