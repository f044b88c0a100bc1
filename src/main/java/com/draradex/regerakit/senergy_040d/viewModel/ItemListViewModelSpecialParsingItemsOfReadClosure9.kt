package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingGeneratorFunction: invoking it calls parsingGeneratorFunction on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure9(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Delegates to the receiver, so all value handling lives in parsingGeneratorFunction.
        return (this.receiver as ItemListViewModel).parsingGeneratorFunction(p1,p2)
    }
}
