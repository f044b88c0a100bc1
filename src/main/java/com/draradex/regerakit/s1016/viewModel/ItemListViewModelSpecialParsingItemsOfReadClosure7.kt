package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

/**
 * Bound reference to ItemListViewModel.parsingItem15: invoking it calls parsingItem15 on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure7(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Invoking this with a receiver that is not an ItemListViewModel throws ClassCastException
        // at this cast.
        return (this.receiver as ItemListViewModel).parsingItem15(p1, p2)
    }
}
