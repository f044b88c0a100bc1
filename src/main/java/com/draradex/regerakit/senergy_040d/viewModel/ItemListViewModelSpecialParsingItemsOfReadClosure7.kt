package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingPVStatus: invoking it calls parsingPVStatus on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure7(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Arguments are forwarded unchanged and the parser's String is returned as is.
        return (this.receiver as ItemListViewModel).parsingPVStatus(p1,p2)
    }
}
