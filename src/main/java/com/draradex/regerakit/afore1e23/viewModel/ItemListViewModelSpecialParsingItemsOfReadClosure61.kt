/*
 * Lets a caller treat an ItemListViewModel as a plain function, forwarding a string map and an
 * ExtensionItem to parsingTimePeriodItem for a string result.
 */
package com.draradex.regerakit.afore1e23.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

/**
 * Bound reference to ItemListViewModel.parsingTimePeriodItem: invoking it calls parsingTimePeriodItem on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure61(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(
        p1: HashMap<String, String>,
        p2: ExtensionItem
    ): String {
        // The cast runs on each invocation, so construction never checks the receiver and a wrong
        // type fails only at this line.
        return (this.receiver as ItemListViewModel).parsingTimePeriodItem(p1, p2)
    }
}
