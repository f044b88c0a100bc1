package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingGridFreHigtL1Back: invoking it calls parsingGridFreHigtL1Back on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure2(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Requires an ItemListViewModel receiver; anything else throws ClassCastException when
        // invoked.
        return (this.receiver as ItemListViewModel).parsingGridFreHigtL1Back(p1,p2)
    }
}
