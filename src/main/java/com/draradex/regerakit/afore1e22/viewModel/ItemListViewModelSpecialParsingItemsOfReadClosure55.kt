package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

/**
 * Bound reference to ItemListViewModel.parsingTimePeriodItem: invoking it calls parsingTimePeriodItem on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure55(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * Arguments pass through unchanged and in order. Many closures here share this target, so for
     * one receiver they return the same result.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver is cast on every call, so constructing this with anything other than an
        // ItemListViewModel throws ClassCastException here.
        return (this.receiver as ItemListViewModel).parsingTimePeriodItem(p1, p2)
    }
}
