package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingBackUpRelayStatus: invoking it calls parsingBackUpRelayStatus on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure5(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Delegates to the receiver; the result string comes entirely from
        // parsingBackUpRelayStatus.
        return (this.receiver as ItemListViewModel).parsingBackUpRelayStatus(p1,p2)
    }
}
