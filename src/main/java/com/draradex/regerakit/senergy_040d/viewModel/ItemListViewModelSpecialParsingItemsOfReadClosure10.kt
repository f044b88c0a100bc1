package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingGeneratorRelayStatus: invoking it calls parsingGeneratorRelayStatus on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure10(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Casting the bound receiver means a null or foreign init fails only when invoked, not at
        // construction.
        return (this.receiver as ItemListViewModel).parsingGeneratorRelayStatus(p1,p2)
    }
}
